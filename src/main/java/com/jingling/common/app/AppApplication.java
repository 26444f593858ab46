package com.jingling.common.app;

public class AppApplication extends CommonApplication {

    public static AppApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
