/*
 * Lets the user choose the output video size and opens Select_Photos. On creation it first resets
 * the shared Constant state, the working folder and the photo selection so that each new project
 * starts empty. Each card then sets Constant.VIDEO_WIDTH and VIDEO_HEIGHT before navigating.
 */
package com.torvilio.lyricalvideomaker.Main_Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.MobileAds;
import com.torvilio.lyricalvideomaker.AppUtils;
import com.torvilio.lyricalvideomaker.R;
import com.torvilio.lyricalvideomaker.Utils.Constant;
import com.torvilio.lyricalvideomaker.Utils.Helper;
import com.torvilio.lyricalvideomaker.View_Activities.HomePage;

import java.io.File;
import java.util.ArrayList;

public class Select_VSize extends AppCompatActivity {
    TextView appname;
    CardView half, full;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select__vsize);

        MobileAds.initialize(Select_VSize.this, getResources().getString(R.string.AdMob_appID));

        AppUtils utils = new AppUtils();
        utils.nativeAdMobCalled(Select_VSize.this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                R.id.big_banner, R.layout.native_big_banner, true);

        appname = findViewById(R.id.appname);
        Typeface type = Typeface.createFromAsset(getAssets(), "font6.TTF");
        appname.setSelected(true);
        appname.setTypeface(type);

        // Runs before any size is chosen, so even leaving with back discards the previous
        // project's data.
        clearAll();

        half = findViewById(R.id.half);
        full = findViewById(R.id.full);
        full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The full card gives a 1080x1920 portrait video, and the half card gives a
                // 720x720 square one.
                Constant.VIDEO_HEIGHT = 1920;
                Constant.VIDEO_WIDTH = 1080;
                startActivity(new Intent(getApplicationContext(), Select_Photos.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });
        half.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Constant.VIDEO_HEIGHT = 720;
                Constant.VIDEO_WIDTH = 720;
                startActivity(new Intent(getApplicationContext(), Select_Photos.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();

            }
        });

    }

    /**
     * Replaces or empties the shared lists, resets the font, fps, frame and audio values, deletes
     * the working folder on disk, and empties the static photo selection.
     */
    private void clearAll() {
        Constant.alswap = new ArrayList<>();
        Constant.aldata = new ArrayList<>();
        Constant.fontname = "";
        Constant.fps = 0;
        Constant.from = 0;
        Constant.frame = null;
        Constant.audioPath = null;

        Constant.alswap.clear();
        Constant.aldata.clear();
        Constant.allyrics.clear();

        // This is the same folder that Songs_List.copyRAWtoSDCard writes its audio subfolder into.
        Helper.deleteFolder(new File(Helper.getPath(getApplicationContext())));
        if (Select_Photos.alselected != null) {
            Select_Photos.alselected.clear();
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen, and HomePage is then reused through CLEAR_TOP
        // and SINGLE_TOP.
        super.onBackPressed();

        startActivity(new Intent(getApplicationContext(), HomePage.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();

    }

}
