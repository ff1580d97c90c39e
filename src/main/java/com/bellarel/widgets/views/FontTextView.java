package com.bellarel.widgets.views;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * TextView that can take a font from assets under "fonts/".
 */
public class FontTextView extends TextView {

	public FontTextView(Context context) {
		super(context);
	}

	/**
	 * Sets the font "fonts/" + fontName from assets. A missing or unreadable asset leaves the
	 * default typeface.
	 */
	public void applyFont(String fontName) {
		try {
			setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName));
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		}
	}
}
