package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Stand-in for XPopup's BasePopupView: show() puts the impl layout, centred, over the activity's
 * content on a backdrop and runs onCreate() once; dismiss() removes it. Its lifecycle is resumed
 * while shown and destroyed on dismiss.
 */
public class BasePopupView extends FrameLayout implements LifecycleOwner {

    public int popupWidth;
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private View implView;
    private boolean shown;

    public BasePopupView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x80000000);
        setClickable(true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    /**
     * This attaches at once and runs no show animation, unlike the library, which animates the
     * popup in.
     */
    public BasePopupView show() {
        if (shown) {
            return this;
        }
        if (implView == null) {
            implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            LayoutParams params = new LayoutParams(implView.getLayoutParams());
            params.gravity = Gravity.CENTER;
            if (popupWidth > 0) {
                params.width = popupWidth;
            }
            addView(implView, params);
            lifecycle.setCurrentState(Lifecycle.State.CREATED);
            onCreate();
        }
        ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
        content.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shown = true;
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        return this;
    }

    /**
     * Removal and onDismiss() happen at once here, unlike the library, which runs its dismiss
     * animation first.
     */
    public void dismiss() {
        if (!shown) {
            return;
        }
        shown = false;
        ((ViewGroup) getParent()).removeView(this);
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        onDismiss();
    }

    public boolean isShow() {
        return shown;
    }

    public View getPopupImplView() {
        return implView;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
