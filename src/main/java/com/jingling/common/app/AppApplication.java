/*
 * Completes the Application chain by feeding the shared config to AppBackend, installing the
 * app-wide view models and starting the drama SDK.
 */
package com.jingling.common.app;

import com.brivalio.v.show.backend.AppBackend;
import com.bytedance.sdk.dp.DPSdk;

import unnamed.AppConfigHolder;

public class AppApplication extends CommonApplication {

    public static AppApplication instance;

    /** Set while a splash shows; the home flow then waits for ContinueFlowEvent. */
    public boolean splashShow;

    @Override
    public void onCreate() {
        // Runs BaseApplication's onCreate first, which creates the AppBackend.instance used just
        // below.
        super.onCreate();
        instance = this;
        AppBackend.instance.loadConfig(AppConfigHolder.config);
        AppKT.INSTANCE.setEventViewModelInstance(new EventViewModel());
        AppKTKt.setAppViewModel(new AppViewModel());
        DPSdk.start();
    }

    public boolean isSplashShow() {
        return splashShow;
    }
}
