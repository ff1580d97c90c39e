/*
 * Application subclass that lazily creates one Google Analytics tracker per TrackerName and caches
 * it in a map, so repeated lookups return the same Tracker instance.
 */
package com.bellarel.services;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.zennovex.mobilechannel.R;

import java.util.HashMap;

public class GoogleAnalyticsTrackerService extends Application {

    public static int GENERAL_TRACKER = 0;

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    public HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Synchronized so that two threads asking for the same missing tracker cannot both create one.
     * APP_TRACKER is built from a property id string, GLOBAL_TRACKER from the global XML config,
     * and any other name from the ecommerce XML config.
     */
    public synchronized Tracker getTracker(TrackerName trackerName) {
        if (!mTrackers.containsKey(trackerName)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

            Tracker tracker = trackerName == TrackerName.APP_TRACKER ? analytics
                    .newTracker("UA-XXXXXXXX-X")
                    : trackerName == TrackerName.GLOBAL_TRACKER ? analytics
                    .newTracker(R.xml.global_tracker) : analytics
                    .newTracker(R.xml.ecommerce_tracker);
            mTrackers.put(trackerName, tracker);

        }
        return mTrackers.get(trackerName);
    }
}
