/*
 * Stand-in for the Audience Network SDK's interstitial (not served by the registries here): no
 * network and nothing shown; it keeps the state that its calls leave.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    public String state = "created";

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        state = "loaded";
    }

    public boolean isAdLoaded() {
        return state.equals("loaded");
    }

    public void show() {
        state = "shown";
    }

    public void destroy() {
        state = "destroyed";
    }
}
