/*
 * Stand-in for the Audience Network SDK's AdSize (not served by the registries here).
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
