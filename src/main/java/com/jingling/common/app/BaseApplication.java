package com.jingling.common.app;

import android.app.Application;

import unnamed.AppConfigHolder;

/**
 * Root of the Application chain BaseApplication, CommonApplication, AppApplication.
 */
public class BaseApplication extends Application {

    public static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public boolean isAdDisabled() {
        return AppConfigHolder.config.ad_disabled;
    }
}
