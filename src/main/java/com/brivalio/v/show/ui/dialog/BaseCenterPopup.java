/*
 * Subclasses put their setup in onCreateImpl rather than onCreate, so the popup library's own
 * creation always runs first. A popup that registers with EventBus need not unregister itself,
 * because onDismiss does it.
 */
package com.brivalio.v.show.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.jingling.ad.msdk.presenter.ExpressAdPresenter;
import com.jingling.common.app.BaseApplication;
import com.jingling.common.bean.BottomADParam;
import com.lxj.xpopup.core.CenterPopupView;

import org.greenrobot.eventbus.EventBus;

/**
 * Centre popup base: onCreate() runs onCreateImpl(), loadBottomAd fills an ad container, and a
 * dismissed popup leaves EventBus.
 */
public class BaseCenterPopup extends CenterPopupView {

    public BaseCenterPopup(Context context) {
        super(context);
    }

    protected BaseCenterPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        onCreateImpl();
    }

    protected void onCreateImpl() {
    }

    protected void dismissPopup() {
        dismiss();
    }

    /**
     * Shows the express ad in the container unless ads are disabled.
     */
    protected void loadBottomAd(ViewGroup container, BottomADParam param) {
        if (BaseApplication.instance.isAdDisabled()) {
            return;
        }
        // The popup must be built with an Activity context, since any other context fails this
        // cast.
        Activity activity = (Activity) getContext();
        ExpressAdPresenter presenter = ExpressAdPresenter.getInstance(activity);
        // The show flag, scene and ad position are set on the presenter before showAd places the
        // ad in the container.
        presenter.setAdParams(param.getShow(), param.getScene(), param.getAdPositionId());
        presenter.showAd(activity, container);
    }

    @Override
    protected void onDismiss() {
        // Only popups that registered are unregistered, so subclasses that never use EventBus pass
        // straight through.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
