/*
 * Android application subclass holding two string fields; startup just runs the base onCreate.
 */
package com.gardabex.game;

import android.app.Application;

public class MyApplication extends Application {

    private String appId = "YOUR_APP_ID";
    private String appKey = "YOUR_APP_KEY";

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
