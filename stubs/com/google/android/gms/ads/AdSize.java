/*
 * Stand-in for the Google Mobile Ads SDK's AdSize (not served by the registries here).
 */
package com.google.android.gms.ads;

public enum AdSize {
    BANNER
}
