/*
 * Builds the base for ad-carrying dialog fragments. It styles the window: full width and
 * top-aligned, dimmed behind, with a transparent background, and not cancellable by outside touch
 * or back. It then inflates the subclass layout and runs a fixed sequence of subclass hooks. It
 * fills the optional bottom express-ad container unless ads are disabled or the dialog ad switch
 * is off. Showing removes any existing instance first and falls back to a state-loss-tolerant add
 * when a normal show throws. Closing reports to the DialogListener, stops the Lottie animation,
 * and tracks whether the dialog is shown.
 */
package com.brivalio.v.show.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.jingling.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.jingling.ad.msdk.presenter.ExpressAdPresenter;
import com.jingling.common.app.BaseApplication;
import com.brivalio.v.show.R;

import java.lang.reflect.Field;

import unnamed.AdCallback;
import unnamed.AdConfig;
import unnamed.DialogListener;
import unnamed.LogUtils2;

/**
 * Dialog基类
 */
public abstract class BaseAdDialogFragment extends DialogFragment implements AdCallback {

    protected String logTag = "BaseDialogFragment";

    protected View rootView;

    /**
     * Defaults to false, so the back key is consumed without closing the dialog until a subclass
     * sets it.
     */
    protected boolean canDismissOnBack;

    /**
     * Becomes true once the view is built; onDismiss and closeDialog clear it, and isShown reads
     * it.
     */
    protected boolean shown;

    protected DialogListener callback;

    /**
     * closeDialog cancels this animation and drops the reference before dismissing.
     */
    protected LottieAnimationView lottieView;

    protected String adPositionId;

    /**
     * Captured in onCreateView and used as the context for the ad presenters and by
     * isContextUnusable.
     */
    protected Activity activity;

    /**
     * Set by show and passed to the express ad presenter as an ad parameter.
     */
    protected String tag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        activity = getActivity();
        Window window = dialog.getWindow();

        // Window styling is skipped if there is no activity yet or the dialog has no window;
        // transparent window and decor backgrounds leave only the inflated layout visible over the
        // 0.8 dim.
        if (activity != null && window != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setDimAmount(0.8f);
            lp.gravity = Gravity.TOP;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;

            window.setAttributes(lp);
        }

        rootView = inflater.inflate(getLayoutId(), container, false);

        // Order matters: onBeforeViewCreated sees the inflated but unbound view, initView binds
        // it, and shown becomes true before the bottom ad loads.
        onBeforeViewCreated();

        initView(rootView);

        shown = true;

        loadExpressAd(rootView);

        // Every back key event is consumed by returning true, so back never cancels the dialog; it
        // closes only when canDismissOnBack is true.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (canDismissOnBack) {
                        try {
                            dismissAllowingStateLoss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        onAfterViewCreated();
        // Obtains the full-screen and reward ad presenter for the activity once setup is done; the
        // returned instance is not kept here.
        BestInterFullRewardAdPresenter.Companion.getInstance(activity);
        return rootView;
    }

    protected void onBeforeViewCreated() {

    }

    protected void onAfterViewCreated() {

    }

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        shown = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * True when the fragment cannot use its host: no activity, the activity is destroyed or
     * finishing, or the fragment is not added or is detached.
     */
    protected boolean isContextUnusable() {
        return activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded() || isDetached();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        LogUtils2.log(tag, "===上报模块===");
        this.tag = tag;
        try {
            // Removes this fragment before showing it again. If the commit or the show throws, for
            // example an IllegalStateException after the host saved its state, it falls back to
            // showAllowingStateLoss.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            showAllowingStateLoss(manager, tag);
        }
    }

    public void setCallback(DialogListener callback) {
        this.callback = callback;
    }

    /**
     * 执行dialog add操作
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            // Sets DialogFragment's private dismissed flag to false and its shown-by-me flag to
            // true, the same state show() sets, so a later dismiss acts on this dialog. A missing
            // field only prints a trace, and the add below still runs.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // commitAllowingStateLoss lets the add go through even after the host has saved its state.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();

    }

    /**
     * 加载底部广告
     */
    private void loadExpressAd(View view) {
        FrameLayout ttAdContainer = view.findViewById(R.id.tt_express_container);
        if (ttAdContainer == null) return;
        // INVISIBLE rather than GONE keeps the container's space in the layout when ads are off
        // globally or the dialog bottom ad switch is off.
        if (BaseApplication.instance.isAdDisabled()) {
            ttAdContainer.setVisibility(View.INVISIBLE);
            return;
        }

        if (!AdConfig.config.isDialog_bottom_ad_switch()) {
            ttAdContainer.setVisibility(View.INVISIBLE);
            return;
        }
        ExpressAdPresenter expressAdPresenter = ExpressAdPresenter.getInstance(activity);
        expressAdPresenter.setAdParams(true, tag, adPositionId);
        expressAdPresenter.showAd(activity, ttAdContainer);
        // Called right after the ad is requested, not when it finishes loading.
        onBottomAdLoaded();
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * 关闭弹框
     */
    protected void closeDialog(boolean isFull) {
        // Only a full close reports action 0 to the callback. The animation is stopped and
        // released before dismissing.
        if (callback != null && isFull) {
            callback.onAction(0);
        }
        if (lottieView != null) {
            lottieView.cancelAnimation();
            lottieView = null;
        }
        shown = false;
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAdEvent(String event) {
        // This ad failure event closes the dialog as a full close, so the callback also receives
        // action 0.
        if ("RewardVideoErrorFull".equals(event)) {//没激励视频，也关闭弹框
            closeDialog(true);
        }
    }

    @Override
    public void onAdProgress(float progress, String name) {

    }

    /**
     * 底部广告开始加载后调用
     */
    protected void onBottomAdLoaded() {

    }
}
