/*
 * Stand-in for the Google Mobile Ads SDK's banner (play-services-ads is not served by the
 * registries here): no network; it marks the banner's place and keeps the state that its
 * lifecycle calls leave.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public String state = "created";

    public AdView(Context context) {
        super(context);
        setBackgroundColor(0xFFC8C8C8);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        state = "loaded";
    }

    public void resume() {
        state = "resumed";
    }

    public void pause() {
        state = "paused";
    }

    public void destroy() {
        state = "destroyed";
    }
}
