/*
 * Stand-in for Google Mobile Ads, an ad service that is not served here. It serves no ad:
 * nothing is ever loaded, so the app always takes its no-ad branch.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
