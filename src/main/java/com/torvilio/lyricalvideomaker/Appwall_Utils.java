package com.torvilio.lyricalvideomaker;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The exit app wall: an ad the ad service may show when the user leaves from Exit_Appwall.
 */
public class Appwall_Utils {
    public static InterstitialAd exitWall;

    /** Starts loading the wall early, from the splash, so it can be ready at exit. */
    public static void ExitAppWall(Activity activity) {
        exitWall = new InterstitialAd(activity);
        exitWall.setAdUnitId(activity.getString(R.string.adMobFull2));
        exitWall.loadAd(new AdRequest.Builder().build());
    }
}
