package com.torvilio.lyricalvideomaker;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Preferences and native ads shared by the screens.
 */
public class AppUtils {

    public void sharedPrefepenceAceptingBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Asks the ad service for a native ad and, once one arrives, shows it in the container
     * inflated from layoutId. A big banner also shows the ad's body text. Until then the
     * container stays empty.
     */
    public void nativeAdMobCalled(final Activity activity, String adUnitId, final int containerId,
                                  final int layoutId, final boolean big) {
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                                .inflate(layoutId, null);
                        TextView headline = adView.findViewById(R.id.ad_headline);
                        headline.setText(ad.getHeadline());
                        adView.setHeadlineView(headline);
                        if (big) {
                            TextView body = adView.findViewById(R.id.ad_body);
                            body.setText(ad.getBody());
                            adView.setBodyView(body);
                        }
                        adView.setNativeAd(ad);
                        ViewGroup container = activity.findViewById(containerId);
                        container.removeAllViews();
                        container.addView(adView);
                    }
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
