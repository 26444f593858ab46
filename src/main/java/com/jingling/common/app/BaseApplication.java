/*
 * Creates the one AppBackend when the process starts, before the subclasses' onCreate bodies run,
 * and reads the ad switch from the shared config.
 */
package com.jingling.common.app;

import android.app.Application;

import com.brivalio.v.show.backend.AppBackend;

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
        AppBackend.instance = new AppBackend();
    }

    public boolean isAdDisabled() {
        return AppConfigHolder.config.ad_disabled;
    }
}
