/*
 * Middle of the Application chain; it only records itself in its own static instance.
 */
package com.jingling.common.app;

public class CommonApplication extends BaseApplication {

    public static CommonApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
