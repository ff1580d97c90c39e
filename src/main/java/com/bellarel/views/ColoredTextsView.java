/*
 * A LinearLayout that shows categories as coloured labels, appending one caller-supplied
 * FontTextView per addTextView call. Each label shows the category's text for the system language
 * on the category's colour.
 */
package com.bellarel.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.bellarel.models.dao.CategoryDAO;
import com.bellarel.operations.Utility;
import com.bellarel.widgets.views.FontTextView;

public class ColoredTextsView extends LinearLayout {
	
	/**
	 * Kept for resolving the default system language when labels are added.
	 */
	private Context context;
	
	public ColoredTextsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public ColoredTextsView(Context context) {
		super(context);
		this.context = context;
	}
	
	public ColoredTextsView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Styles the given view as a single-line white 10sp label with 5px padding and a 20px right
	 * margin, then appends it, so labels appear in call order.
	 */
	public void addTextView(CategoryDAO categoryDAO, FontTextView textView, String fontName) {		
		
		textView.applyFont(fontName);
        textView.setMaxLines(1);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(5, 5, 5, 5);

		LinearLayout.LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(layoutParams);

		LinearLayout.LayoutParams marginParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
		marginParams.rightMargin = 20;
		textView.setLayoutParams(marginParams);
			
		// The category id becomes the view id, so a label can later be found by its category.
		textView.setId(categoryDAO.getCatId());
		textView.setText(categoryDAO.getCategoryLangByLangId(Utility.getDefaultSystemLang(context)).getCatText());
		// Color.parseColor throws IllegalArgumentException for a colour code it cannot parse,
		// before the view is added.
		textView.setBackgroundColor(Color.parseColor(categoryDAO.getColorCode()));

		addView(textView);
	}		
}
