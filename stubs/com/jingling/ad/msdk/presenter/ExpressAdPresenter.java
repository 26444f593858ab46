package com.jingling.ad.msdk.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the ad service's express (banner) ad: puts a grey placeholder with the word 广告 in
 * the container.
 */
public class ExpressAdPresenter {

    private static final ExpressAdPresenter instance = new ExpressAdPresenter();

    public static ExpressAdPresenter getInstance(Activity activity) {
        return instance;
    }

    public void setAdParams(boolean show, String tag, String adPositionId) {
    }

    public void showAd(Activity activity, ViewGroup container) {
        TextView ad = new TextView(activity);
        ad.setText("广告");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.GRAY);
        container.removeAllViews();
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, 150);
        container.setVisibility(ViewGroup.VISIBLE);
    }
}
