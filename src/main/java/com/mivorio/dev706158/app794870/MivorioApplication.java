package com.mivorio.dev706158.app794870;

import android.app.Application;

/**
 * The app: starts the analytics session, whose listener logs the launch, and counts the open
 * screens so the session ends with the last one.
 */
public class MivorioApplication extends Application {

    private static MivorioApplication instance;

    /**
     * Screens created and not yet destroyed.
     */
    int openScreens;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first in onCreate; until then getInstance() returns null.
        instance = this;
        com.flurry.android.a.a(new AppLaunchCallback());
    }
}
