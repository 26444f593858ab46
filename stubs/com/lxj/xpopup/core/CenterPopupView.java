package com.lxj.xpopup.core;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for XPopup's CenterPopupView: a popup whose impl view is centred.
 */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        this(context, null);
    }

    public CenterPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
