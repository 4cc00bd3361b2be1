/*
 * Shows a splash screen with a loading indicator while an interstitial ad loads, then after a
 * fixed delay either shows the ad or goes straight to Exit_Appwall. Every route ends with the same
 * handoff: store true under "onetime" through AppUtils, start Exit_Appwall with clear-top and
 * single-top flags, and finish this activity. When the ad is shown, that handoff runs in the
 * listener's onAdClosed. A wake lock taken in onCreate keeps the screen bright until onDestroy
 * releases it, and back presses are ignored.
 */
package com.torvilio.lyricalvideomaker.View_Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.torvilio.lyricalvideomaker.AppUtils;
import com.torvilio.lyricalvideomaker.Appwall_Utils;
import com.torvilio.lyricalvideomaker.R;
import com.wang.avi.AVLoadingIndicatorView;

public class SplashPage extends AppCompatActivity {

    /**
     * Created and set loading in onCreate, before the delayed runnable is posted; the runnable
     * checks isLoaded only once, three seconds later.
     */
    private InterstitialAd mInterstitialAd;
    AVLoadingIndicatorView avi;
    /**
     * Held from onCreate until onDestroy or the acquire timeout, whichever comes first.
     */
    @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_page);
        // Keep the screen on and wake the device while the splash is shown
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP |
                        PowerManager.ON_AFTER_RELEASE, "Splash");
        // onDestroy releases the lock, and the timeout after 120000 ms (2 minutes) at the latest;
        // ON_AFTER_RELEASE keeps the screen lit a little past that.
        wakeLock.acquire(120000);
        // Lets the window appear over the lock screen, which pairs with ACQUIRE_CAUSES_WAKEUP
        // turning the screen on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        MobileAds.initialize(this, getResources().getString(R.string.AdMob_appID));


        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd = new InterstitialAd(this);


        mInterstitialAd.setAdUnitId(getResources().getString(R.string.adMobFull1));
        mInterstitialAd.loadAd(adRequest);
        // Only onAdClosed is overridden, so a failed load falls through to the timer's isLoaded
        // check rather than being handled here.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AppUtils appUtils = new AppUtils();
                appUtils.sharedPrefepenceAceptingBoolean(SplashPage.this, "onetime", true);

                // With CLEAR_TOP plus SINGLE_TOP, an Exit_Appwall already in the task has the
                // activities above it cleared and receives this intent instead of a new instance
                // being created; finish then removes the splash.
                startActivity(new Intent(SplashPage.this, Exit_Appwall.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                SplashPage.this.finish();
            }
        });
        avi = findViewById(R.id.avi);
        avi.show();
        Appwall_Utils.ExitAppWall(SplashPage.this);
        // Handler to show ads after 3 seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd != null) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        AppUtils appUtils = new AppUtils();
                        appUtils.sharedPrefepenceAceptingBoolean(SplashPage.this, "onetime", true);

                        startActivity(new Intent(SplashPage.this, Exit_Appwall.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        SplashPage.this.finish();
                    }
                } else {
                    AppUtils appUtils = new AppUtils();
                    appUtils.sharedPrefepenceAceptingBoolean(SplashPage.this, "onetime", true);

                    startActivity(new Intent(SplashPage.this, Exit_Appwall.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    SplashPage.this.finish();
                }
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // The 120000 ms timeout may already have released the lock, and releasing a lock that is
        // not held throws, hence the isHeld check.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    /**
     * Not calling super drops the back key, so the timer or the ad path are the only exits.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }
}
