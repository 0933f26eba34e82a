/*
 * Stand-in for Google Analytics' Tracker (play-services-analytics is not served by the registries
 * here): sending writes the hit, with the tracker's screen name, to the log; no network.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {

    private final String trackingId;
    private String screenName;
    private boolean advertisingIdCollection;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<String, String>();
        hit.put("tid", trackingId);
        hit.put("cd", screenName);
        hit.put("adid", String.valueOf(advertisingIdCollection));
        hit.putAll(params);
        Log.i(GoogleAnalytics.TAG, "hit " + hit);
    }
}
