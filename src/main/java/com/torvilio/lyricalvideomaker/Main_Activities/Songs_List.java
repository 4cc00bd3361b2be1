/*
 * Lists the app's bundled raw audio as songs and, when one is tapped, prepares it for the editor.
 * The tap stops any preview, shows a progress bar and runs LyricsLoadTask, whose callback stores
 * the lyrics and song index in Constant, copies the raw audio to a file whose path goes into
 * Constant.audioPath, and then either shows an interstitial ad or opens Editing_Video directly.
 * The ad's close listener performs the same navigation, so Editing_Video is reached on either
 * path. Back stops playback and returns to HomePage.
 */
package com.torvilio.lyricalvideomaker.Main_Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.torvilio.lyricalvideomaker.Adapters.AudioRawAdapter;
import com.torvilio.lyricalvideomaker.AppUtils;
import com.torvilio.lyricalvideomaker.R;
import com.torvilio.lyricalvideomaker.Utils.Constant;
import com.torvilio.lyricalvideomaker.Utils.Helper;
import com.torvilio.lyricalvideomaker.Utils.LyricsLoadTask;
import com.torvilio.lyricalvideomaker.View_Activities.HomePage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Random;

public class Songs_List extends AppCompatActivity {

    Context context;

    /**
     * Resource names in getFields order; the tapped position indexes both this list and
     * Constant.audioId, so the two must match entry for entry.
     */
    ArrayList<String> alname = new ArrayList<>();
    ListView listView;
    AudioRawAdapter adapter;

    int width, height;
    RelativeLayout pbar;

    TextView appname;
    /**
     * Its onAdClosed opens Editing_Video, which is the route taken after a song is copied while an
     * ad is loaded.
     */
    private InterstitialAd mInterstitialAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_list);
        MobileAds.initialize(Songs_List.this, getResources().getString(R.string.AdMob_appID));

        AppUtils utils = new AppUtils();
        utils.nativeAdMobCalled(Songs_List.this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                R.id.small_banner, R.layout.native_medium_banner, false);


        MobileAds.initialize(Songs_List.this, getResources().getString(R.string.AdMob_appID));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.adMobFull1));
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(context, Editing_Video.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });

        appname = findViewById(R.id.appname);
        Typeface type = Typeface.createFromAsset(getAssets(), "font6.TTF");
        appname.setSelected(true);
        appname.setTypeface(type);

        context = Songs_List.this;
        listView = findViewById(R.id.lvsongs);
        pbar = findViewById(R.id.relpbar);

        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;

        init();

        Log.d(">>>>>>rr--", "" + new Random().nextInt(2));


    }

    private void init() {
        // Clearing first keeps a repeated init from listing each song twice.
        alname.clear();
        // Every bundled raw resource is listed as a song
        Field[] fields = R.raw.class.getFields();
        for (Field field : fields) {
            alname.add(field.getName());
        }

        adapter = new AudioRawAdapter(context, alname);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // Any preview the adapter is playing is stopped before the lyrics load and the
                // copy begin.
                if (adapter != null) {
                    adapter.stopPlaying();
                }
                LyricsLoadTask task = new LyricsLoadTask(context, alname.get(position), new LyricsLoadTask.OnFinished() {
                    @Override
                    public void onFinished(ArrayList<String> aldata) {
                        // The lyrics and index are stored before the copy, so they stay set even
                        // when the copy then fails.
                        Constant.allyrics = aldata;
                        Constant.selectedAudio = position;
                        try {

                            Log.d("kkkvvvsss:::--->", "---000---" + Constant.audioId[position]);
                            // On IOException the user is told and stays on the list.
                            Constant.audioPath = copyRAWtoSDCard(context, alname.get(position), Constant.audioId[position]);
                        } catch (IOException e) {
                            pbar.setVisibility(View.GONE);
                            Helper.show(context, "Song Not Copied, Try Again");
                            return;
                        }
                        pbar.setVisibility(View.GONE);
                        // When an ad is ready, navigation waits for onAdClosed; otherwise it
                        // happens here at once.
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            startActivity(new Intent(context, Editing_Video.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                            finish();
                        }

                    }
                });
                // The progress bar shows before the task starts, and both outcomes in onFinished
                // hide it again.
                pbar.setVisibility(View.VISIBLE);
                task.execute();
            }


        });


        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Deletes and recreates the audio folder under the working path, so only the most recently
     * copied song exists there, then writes the raw resource id to name.mp3 and returns that
     * file's absolute path.
     */
    public static String copyRAWtoSDCard(Context ctx, String name, int id) throws IOException {
        File sdCardPath = new File(Helper.getPath(ctx), "audio");
        Helper.deleteFolder(sdCardPath);
        sdCardPath.mkdirs();
        String dirPath = sdCardPath.getAbsolutePath();
        File outFile = new File(dirPath, name + ".mp3");
        Log.d("vvvsss:::--->", "---File Path---" + outFile);
        Log.d("vvvsss:::--->", "---File Absolute - Path---" + outFile.getAbsolutePath());

        InputStream is = ctx.getResources().openRawResource(id);
        FileOutputStream fos = new FileOutputStream(outFile);
        byte[] buffer = new byte[1024];
        int len;
        try {
            // Data is copied in 1024-byte chunks until read returns -1; for example, a 2500-byte
            // resource is written as 1024, 1024 and 452 bytes.
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
        } finally {
            // Both streams are closed even when a read or write throws, and the IOException still
            // reaches the caller.
            is.close();
            fos.close();
        }
        return outFile.getAbsolutePath();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Playback is stopped before leaving, and HomePage is then reused through CLEAR_TOP and
        // SINGLE_TOP.
        if (adapter != null) {
            adapter.stopPlaying();
        }
        super.onBackPressed();

        startActivity(new Intent(getApplicationContext(), HomePage.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();

    }
}
