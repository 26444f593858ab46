package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the shape-view library's ShapeTextView (not served): a plain TextView.
 */
public class ShapeTextView extends TextView {

    /**
     * Shape attributes in attrs reach only TextView, so no shape background is drawn, unlike the
     * library's ShapeTextView.
     */
    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
