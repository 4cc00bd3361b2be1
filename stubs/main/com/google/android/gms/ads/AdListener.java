/*
 * Stand-in for Google Mobile Ads, an ad service that is not served here. It serves no ad:
 * nothing is ever loaded, so the app always takes its no-ad branch.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
