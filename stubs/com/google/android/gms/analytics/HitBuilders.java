/*
 * Stand-in for Google Analytics' HitBuilders (play-services-analytics is not served by the
 * registries here): builds a screen view hit with the campaign parameters of a referrer.
 */
package com.google.android.gms.analytics;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        private final Map<String, String> params = new LinkedHashMap<String, String>();

        /**
         * Takes the utm_* parameters of a URL or of a bare query such as the install referrer.
         */
        public ScreenViewBuilder setCampaignParamsFromUrl(String url) {
            if (url == null) {
                return this;
            }
            for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
                int equals = pair.indexOf('=');
                if (pair.startsWith("utm_") && equals > 0) {
                    params.put(pair.substring(0, equals), Uri.decode(pair.substring(equals + 1)));
                }
            }
            return this;
        }

        public Map<String, String> build() {
            Map<String, String> hit = new LinkedHashMap<String, String>();
            hit.put("t", "screenview");
            hit.putAll(params);
            return hit;
        }
    }
}
