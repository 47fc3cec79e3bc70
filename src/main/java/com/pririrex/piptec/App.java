/*
 * Sets up the analytics trackers when the application process starts.
 */
package com.pririrex.piptec;

import android.app.Application;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AnalyticsTrackers.initialize(this);
    }
}
