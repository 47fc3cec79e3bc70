/*
 * Process-wide holder of analytics trackers. App.onCreate calls initialize, and getInstance
 * returns that object, throwing until then. get builds a tracker from the ga_tracking_id string on
 * the first request for a target and returns the cached one afterwards.
 */
package com.pririrex.piptec;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds the app's analytics trackers, one for each {@link Target}, created when first asked for.
 * {@link App} initializes it.
 */
public final class AnalyticsTrackers {

    public enum Target {
        APP,
    }

    private static AnalyticsTrackers sInstance;

    public static synchronized void initialize(Context context) {
        sInstance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }
        return sInstance;
    }

    private final Map<Target, Tracker> mTrackers = new EnumMap<>(Target.class);
    private final Context mContext;

    private AnalyticsTrackers(Context context) {
        // Keeps the application context, so a static holder never pins an activity.
        mContext = context.getApplicationContext();
    }

    public synchronized Tracker get(Target target) {
        if (!mTrackers.containsKey(target)) {
            mTrackers.put(target, GoogleAnalytics.getInstance(mContext)
                    .newTracker(mContext.getString(R.string.ga_tracking_id)));
        }
        return mTrackers.get(target);
    }
}
