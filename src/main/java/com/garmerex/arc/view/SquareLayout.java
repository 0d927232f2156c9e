package com.garmerex.arc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout view that ensures its width and height are always the same by setting the larger of the two as both the width and the height
 */
public class SquareLayout extends FrameLayout {
    /**
     * Constructor
     * @param context the current context
     */
    public SquareLayout(Context context) {
        super(context);
    }

    /**
     * Constructor
     * @param context the current context
     * @param attrs the view attributes
     */
    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Spec modes are dropped and both sides are forced EXACTLY to the larger size. For example,
     * 300x200 becomes 300x300, and 0x0 stays 0x0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if(width < height)
            width = height;
        else if(width > height)
            height = width;

        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        );
    }
}
