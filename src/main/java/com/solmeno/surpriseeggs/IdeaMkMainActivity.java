/*
 * Builds the board screen from activity_main and places two full-width banners in it, one pinned
 * to the bottom and one to the top, each loaded as soon as it is added. onCreate also fills dm and
 * tabletSize for subclasses. dm must be set before banner() runs, because the banner height is
 * derived from dm.density. The interstitial follows its own two-step flow: requestInterstitial
 * starts a fresh load, and showInterstitial shows it only once it reports loaded, so calling show
 * first does nothing.
 */
package com.solmeno.surpriseeggs;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.solmeno.surpriseeggs.Main.Constants;

import java.util.Random;

/**
 * Base of MainActivity: sets the board's layout and owns the ads, an AdMob banner at the bottom
 * and an Audience Network banner at the top, in the margins that activity_main leaves for them.
 */
public class IdeaMkMainActivity extends Activity {

    protected AdView mAdView;
    protected com.facebook.ads.AdView adViewFacebook;
    protected InterstitialAd interstitialAd;
    /**
     * Read once in onCreate; banner() and subclasses rely on it being set before they use it.
     */
    protected DisplayMetrics dm;
    protected boolean tabletSize;
    protected Random rand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dm = getResources().getDisplayMetrics();
        // The split is 600dp of smallest width; since that is the shorter side, rotating a phone
        // to landscape leaves this false.
        tabletSize = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        RelativeLayout layout = findViewById(R.id.activity_main);

        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(Constants.ADMOB_BANNER_AD_UNIT_ID_BOTTOM);
        layout.addView(mAdView, banner(RelativeLayout.ALIGN_PARENT_BOTTOM));
        mAdView.loadAd(new AdRequest.Builder().build());

        adViewFacebook = new com.facebook.ads.AdView(this, Constants.FACEBOOK_PLACEMENT_ID,
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        layout.addView(adViewFacebook, banner(RelativeLayout.ALIGN_PARENT_TOP));
        adViewFacebook.loadAd();
    }

    /**
     * Full width, 50dp tall in pixels, for example 100 px at density 2.0 or 75 px at 1.5. The verb
     * is added as an anchorless rule, so only parent-relative rules such as ALIGN_PARENT_TOP fit.
     */
    private RelativeLayout.LayoutParams banner(int verb) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, Math.round(50 * dm.density));
        params.addRule(verb);
        return params;
    }

    public void requestInterstitial() {
        // The previous ad is destroyed before it is replaced, so only the newest one stays live; a
        // second call discards the first load.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, Constants.FACEBOOK_INTERSTITIAL_PLACEMENT_ID);
        interstitialAd.loadAd();
    }

    public void showInterstitial() {
        // An ad that is null or still loading is skipped without a retry, so requestInterstitial
        // must have run well before this.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }
}
