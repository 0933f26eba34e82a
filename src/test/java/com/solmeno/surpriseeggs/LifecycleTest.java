/*
 * Checks what MainActivity reports and releases at each lifecycle step. Analytics hits are read
 * back from the log under the GAv4 tag in order: activity start, a screen hit with the campaign, a
 * second screen hit, then activity stop. Each ad view exposes a public state string set by its
 * last call, and the test compares those strings after pause, stop and destroy.
 */
package com.solmeno.surpriseeggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Analytics, the ads and closing, along MainActivity's lifecycle.
 */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    @Test
    public void theMainScreenIsReportedWithTheReferrersCampaign() {
        // The referrer is a bare query; only its utm_ pairs, split on &, become campaign
        // parameters.
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("referrer", "utm_source=newsletter&utm_medium=email");
        Robolectric.buildActivity(MainActivity.class, launch).setup().pause().stop();
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            reports.add(item.msg);
        }
        String activity = MainActivity.class.getName();
        // The order is 0 start, 1 the screen hit with the campaign, 2 a second screen hit, 3 stop.
        assertEquals("activity start " + activity, reports.get(0));
        assertTrue(reports.get(1), reports.get(1).contains("cd=MainScreen")
                && reports.get(1).contains("utm_source=newsletter") && reports.get(1).contains("utm_medium=email"));
        // For the second hit only the screen name is checked.
        assertTrue(reports.get(2), reports.get(2).contains("cd=MainScreen"));
        assertEquals("activity stop " + activity, reports.get(3));
    }

    @Test
    public void theAdsFollowTheActivityAndClosingReleasesTheBoard() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The bottom banner's last call after setup is resume; the top banner gets no resume and
        // stays loaded.
        assertEquals("resumed", activity.mAdView.state);
        assertEquals("loaded", activity.adViewFacebook.state);
        controller.pause();
        assertEquals("paused", activity.mAdView.state);
        // Requested after pause, so destroying the activity must release this interstitial as
        // well.
        activity.requestInterstitial();

        controller.stop().destroy();
        assertEquals("destroyed", activity.mAdView.state);
        assertEquals("destroyed", activity.adViewFacebook.state);
        assertEquals("destroyed", activity.interstitialAd.state);
        // After destroy the eggView holds no children.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.eggView)).getChildCount());
    }
}
