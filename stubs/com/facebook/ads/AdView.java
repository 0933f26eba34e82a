/*
 * Stand-in for the Audience Network SDK's banner (not served by the registries here): no network;
 * it marks the banner's place and keeps the state that its calls leave.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public String state = "created";

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setBackgroundColor(0xFFB0C4DE);
    }

    public void loadAd() {
        state = "loaded";
    }

    public void destroy() {
        state = "destroyed";
    }
}
