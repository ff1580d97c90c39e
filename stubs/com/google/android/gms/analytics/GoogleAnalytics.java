// Stand-in for Google Analytics: makes trackers that log their hits instead of sending them.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics();
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	// A tracker set up from an xml resource is named by the resource id.
	public Tracker newTracker(int configResId) {
		return new Tracker(String.valueOf(configResId));
	}
}
