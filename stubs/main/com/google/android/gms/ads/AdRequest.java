/*
 * Stand-in for Google Mobile Ads, an ad service that is not served here. It serves no ad:
 * nothing is ever loaded, so the app always takes its no-ad branch.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
