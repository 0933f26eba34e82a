/*
 * Holds the app's fixed string constants and a tracker enum: title and package name, store links
 * for rating and a banner, analytics and ad identifiers, and preference key names. It has no state
 * or behaviour beyond these values.
 */
package com.solmeno.surpriseeggs.Main;

public class Constants {

    public static final String APP_TITLE = "Surprise Eggs";

    /**
     * Package Name
     */
    public static final String APP_PNAME = "com.solmeno.surpriseeggs";

    /**
     * The referrer's campaign parameters are percent-encoded, so %3D and %26 become = and & only
     * when the referrer value itself is decoded, keeping them out of the outer query string.
     */
    public static final String LULLABIES_AD_URL = "market://details?id=com.babyLullabies&referrer=utm_source%3DSurpriseEggsAndroid%26utm_medium%3Dbanner";

    //google analytics
    public enum TrackerName {
        APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER,
    }

    public static final String CAMPAIGN_SOURCE_PARAM = "utm_source";

    public static final String PROPERTY_ID = "YOUR_GA_PROPERTY_ID";

    /**
     * Built from APP_PNAME when the class loads, so changing the package name also changes this
     * rating link.
     */
    public static final String RATE_PLAY_GOOGLE_URL = "market://details?id="
            + APP_PNAME;

    /**
     * ADS
     */
    public static final String ADMOB_INTERSTITIAL_AD_UNIT_ID_BOTTOM = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    public static final String ADMOB_BANNER_AD_UNIT_ID_TOP = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    public static final String ADMOB_BANNER_AD_UNIT_ID_BOTTOM = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    public static final String DONTSHOWAGAIN = "dontshowagain";
    public static final String LAUNCH_COUNT = "launch_count";
    public static final String RATER_BABY_PHONE_CHRISTMAS = "raterSurpriseEggs";
    public static final String SharePrefAPPRATERBABYPHONE = "appraterSurpriseEggs";

    public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
    public static final String FACEBOOK_PLACEMENT_ID = "YOUR_FACEBOOK_PLACEMENT_ID";
    public static final String FACEBOOK_INTERSTITIAL_PLACEMENT_ID = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";

    public static final String MOBFOX_PUB_ID = "YOUR_MOBFOX_PUB_ID";
}
