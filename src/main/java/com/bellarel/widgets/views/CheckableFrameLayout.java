/*
 * RelativeLayout that can be checked, draws a stroked border whose color follows its drawable
 * state, and on each click also checks a TextView in the hosting Activity chosen by an XML
 * attribute. Clicking goes through performClick to toggle, which flips mChecked, marks the
 * referenced view and refreshes the drawable state; onCreateDrawableState then adds state_checked,
 * and onDraw picks the border color for that state.
 */
package com.bellarel.widgets.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellarel.widgets.R;

public class CheckableFrameLayout extends RelativeLayout implements Checkable, Drawable.Callback {
    /**
     * Merged into the drawable state while checked, so borderColorStateList and any selectors
     * resolve their checked color.
     */
    private static final int[] CheckedStateSet = {
            android.R.attr.state_checked
    };
    private boolean mChecked = false;
    /**
     * Stays 0 if checked_view is absent; set to -1 if its value is not a resource.
     */
    private int mReferenceId;
    private TextView fontTextView;

    /**
     * Stroke width in pixels; 0 gives a one-pixel hairline border.
     */
    private int borderSize;
    private ColorStateList borderColorStateList;

    public CheckableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this the border is never drawn.
        setWillNotDraw(false);
        applyAttributes(context, attrs, 0);
    }

    public CheckableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        applyAttributes(context, attrs, defStyleAttr);
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * refreshDrawableState makes onCreateDrawableState run again, so the border color follows the
     * new value.
     */
    public void setChecked(boolean mChecked) {
        this.mChecked = mChecked;
        refreshDrawableState();
    }

    public void toggle() {
        setChecked(!mChecked);
        // The reference is looked up on every toggle and must implement Checkable for the cast to
        // succeed; it is always set to checked, whichever way this layout flipped.
        fontTextView = getReferenceViewFromActivity();
        if (fontTextView != null)
            ((Checkable) fontTextView).setChecked(true);
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one spare slot so mergeDrawableStates has room to add state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CheckedStateSet);
        }
        return drawableState;
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick lets click listeners see the new checked state.
        toggle();
        return super.performClick();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint myPaint = new Paint();
        // The stroke is centered on the view's edges, so the outer half of it falls outside the
        // bounds and is clipped.
        Rect rectangle = new Rect(0, 0, getWidth(), getHeight());
        myPaint.setStyle(Paint.Style.STROKE);
        myPaint.setStrokeWidth(borderSize);

        // Without a color list the paint keeps its default black; -1 (white) is used when the list
        // has no match for the current state.
        if (borderColorStateList != null) {
            myPaint.setColor(borderColorStateList.getColorForState(getDrawableState(), -1));
        }
        canvas.drawRect(rectangle, myPaint);
        refreshDrawableState();

    }


    public TextView getReferenceViewFromActivity() {

        // Any other context, such as a plain ContextWrapper, yields null and toggle skips the
        // reference.
        if (getContext() instanceof Activity) {
            return  (TextView) ((Activity) getContext()).findViewById(mReferenceId);
        }
        return null;
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyle) {

        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.BellarelFrameLayout);

        // Only attributes that have a value are visited; defStyle is not used.
        final int N = styledAttributes.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = styledAttributes.getIndex(i);
            if (attr == R.styleable.BellarelFrameLayout_checked_view) {
                try {
                    mReferenceId = styledAttributes.getResourceId(attr, -1);
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                }

            } else if (attr == R.styleable.BellarelFrameLayout_borderSize) {
                try {
                    borderSize = styledAttributes.getDimensionPixelSize(attr, 0);
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                }
            } else if (attr == R.styleable.BellarelFrameLayout_borderColor) {
                try {
                    borderColorStateList = styledAttributes.getColorStateList(attr);
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                }
            }
        }

        styledAttributes.recycle();
    }

}
