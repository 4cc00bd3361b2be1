/*
 * Offers two actions: start opens HomePage, and exit closes every activity in the task. If the
 * interstitial preloaded into Appwall_Utils.exitWall has finished loading, exit shows it first and
 * closes the app only when the ad is closed. Otherwise exit closes the app at once.
 */
package com.torvilio.lyricalvideomaker.View_Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.torvilio.lyricalvideomaker.Appwall_Utils;
import com.torvilio.lyricalvideomaker.R;

/**
 * Start or leave the app. Leaving shows the exit app wall first when one has loaded.
 */
public class Exit_Appwall extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_appwall);

        TextView appname = findViewById(R.id.appname);
        appname.setTypeface(Typeface.createFromAsset(getAssets(), "font6.TTF"));

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), HomePage.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // exitWall is null if nothing ever created it. isLoaded is false while loading is
                // still under way or after it failed. Either case skips the ad.
                if (Appwall_Utils.exitWall != null && Appwall_Utils.exitWall.isLoaded()) {
                    // The listener is set just before show, so closing this particular display of
                    // the ad is what ends the app.
                    Appwall_Utils.exitWall.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // finishAffinity finishes this activity and every activity below it
                            // with the same affinity.
                            finishAffinity();
                        }
                    });
                    Appwall_Utils.exitWall.show();
                } else {
                    finishAffinity();
                }
            }
        });
    }
}
