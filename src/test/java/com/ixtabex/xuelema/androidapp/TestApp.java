package com.ixtabex.xuelema.androidapp;

import com.facebook.soloader.SoLoader;

import modle.user_ziliao.User_id;

/**
 * Robolectric creates this instead of the app's Application (robolectric.properties). It only adapts the host:
 * under Robolectric SoLoader finds no native library folder, so it runs in test mode; User_id.onCreate still runs.
 */
public class TestApp extends User_id {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
