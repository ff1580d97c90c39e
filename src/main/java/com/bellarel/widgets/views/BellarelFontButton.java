/*
 * Button that takes its typeface from a font file in the app's fonts/ assets folder, named by the
 * fontName XML attribute and applied once during construction.
 */
package com.bellarel.widgets.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.bellarel.widgets.R;

public class BellarelFontButton extends Button {

public BellarelFontButton(Context context, AttributeSet attrs) {
    super(context, attrs);
        applyAttributes(context, attrs, 0);
    }

public BellarelFontButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
        applyAttributes(context, attrs, 0);
    }

    public BellarelFontButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(context, attrs, defStyleRes);
    }

/**
 * Sets a font from assets accordingly
 *
 */
private void applyAttributes(Context context, AttributeSet attrs, int defStyle) {

        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.BellarelFontButton);

// getIndexCount and getIndex list only attributes that actually have a value, so an unset fontName
// leaves the default typeface.
final int N = styledAttributes.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = styledAttributes.getIndex(i);
            if (attr == R.styleable.BellarelFontButton_fontName) {
                // A missing asset throws a RuntimeException, which is logged here so the button
                // keeps its current typeface.
                try {
                    // A fontName of "a.ttf" loads the asset path "fonts/a.ttf".
                    Typeface tf = Typeface.createFromAsset(getResources().getAssets(),
                            "fonts/" + styledAttributes.getString(attr));
                    if (tf != null) {
                        setTypeface(tf);
                    }
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                }

            }
        }

// Recycled once, after the loop; the array must not be read after this.
styledAttributes.recycle();
    }

}
