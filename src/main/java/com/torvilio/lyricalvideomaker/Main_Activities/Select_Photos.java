/*
 * Lets the user pick exactly Constant.allowedImages gallery images, browsing them folder by
 * folder, and then moves on to Swap_Photos. onCreate prepares an interstitial ad and the views,
 * forUI sizes the folder strip, and init hides both lists behind a progress bar while LoadTask
 * reads the folders and the first folder's images off the main thread. Tapping a folder swaps the
 * photo grid to that folder, and tapping a photo toggles its path in the static alselected list,
 * after which refreshSelected rebuilds the selected strip. The selection lives in static fields,
 * so it outlasts this activity until Select_VSize clears it.
 */
package com.torvilio.lyricalvideomaker.Main_Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.torvilio.lyricalvideomaker.Adapters.FolderAdapter;
import com.torvilio.lyricalvideomaker.Adapters.ImageAdapter;
import com.torvilio.lyricalvideomaker.Adapters.SelectedAdapter;
import com.torvilio.lyricalvideomaker.R;
import com.torvilio.lyricalvideomaker.Utils.Bucket;
import com.torvilio.lyricalvideomaker.Utils.Constant;
import com.torvilio.lyricalvideomaker.Utils.Helper;
import com.torvilio.lyricalvideomaker.Utils.RVGridSpacing;
import com.torvilio.lyricalvideomaker.Utils.RecyclerTouchListener;
import com.torvilio.lyricalvideomaker.View_Activities.HomePage;

import java.util.ArrayList;

public class Select_Photos extends AppCompatActivity {

    /**
     * Index of the chosen folder, reset to 0 in init and set to the tapped position before the
     * folder adapter is notified.
     */
    public static int fitem;
    /**
     * Selected image paths in the order they were tapped, shared statically so other screens can
     * read it and Select_VSize can clear it.
     */
    public static ArrayList<String> alselected = new ArrayList<>();
    /**
     * These views and adapters are static so the static refreshSelected can reach them without an
     * activity reference.
     */
    public static RecyclerView rcvphoto, rcvselected;
    public static TextView count_textView;
    public static ImageAdapter iadapter;
    public static SelectedAdapter sadapter;
    Context context;
    ArrayList<Bucket> albucket = new ArrayList<>();
    ArrayList<String> alipath = new ArrayList<>();
    FolderAdapter fadapter;
    RecyclerView rcvfolder;
    RelativeLayout relpbar;
    TextView appname;
    int width, height;
    /**
     * Its onAdClosed listener is what moves on to Swap_Photos whenever the done button shows this
     * ad.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        MobileAds.initialize(Select_Photos.this, getResources().getString(R.string.AdMob_appID));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.adMobFull2));
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // CLEAR_TOP with SINGLE_TOP reuses an existing Swap_Photos instance and drops any
                // activities above it, and finish removes this screen from the back stack.
                startActivity(new Intent(getApplicationContext(), Swap_Photos.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();

            }
        });


        appname = findViewById(R.id.appname);
        Typeface type = Typeface.createFromAsset(getAssets(), "font6.TTF");
        appname.setSelected(true);
        appname.setTypeface(type);

        context = Select_Photos.this;

        rcvfolder = findViewById(R.id.rcvfolder);
        rcvphoto = findViewById(R.id.rcvphotos);
        rcvselected = findViewById(R.id.rcvselected);

        relpbar = findViewById(R.id.relpbar);

        // Screen size in pixels, read by forUI to size the folder strip.
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;

        forUI();
        init();


    }

    private void forUI() {
        // height5 scales 5 px against a 1920 px-tall reference, e.g. a 2400 px screen gives 6.
        int margin = 0;
        int height5 = (height * 5) / 1920;

        // The folder strip spans the full screen width, with height5 as its only (bottom) margin.
        LinearLayout.LayoutParams planparams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        planparams.setMargins(margin, margin, margin, height5);
        rcvfolder.setLayoutParams(planparams);
        // The selected strip stays hidden until refreshSelected finds at least one selected path.
        rcvselected.setVisibility(View.GONE);


    }

    /**
     * The folder strip and photo grid stay hidden and the progress bar shows until
     * LoadTask.onPostExecute reverses this, so nothing can be tapped before the adapters exist.
     */
    private void init() {
        fitem = 0;
        rcvfolder.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rcvfolder.setItemAnimator(new DefaultItemAnimator());
        rcvfolder.setVisibility(View.GONE);
        rcvphoto.setVisibility(View.GONE);
        relpbar.setVisibility(View.VISIBLE);
        // The task runs asynchronously, so the setup below finishes before any folder data is
        // loaded.
        new LoadTask().execute();
        rcvselected.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rcvselected.setItemAnimator(new DefaultItemAnimator());
        sadapter = new SelectedAdapter(context, alselected);
        rcvselected.setAdapter(sadapter);
        setListeners();

    }

    private void setListeners() {
        rcvfolder.addOnItemTouchListener(new RecyclerTouchListener(context, rcvfolder, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Alongside the folder strip redraw, alipath and the image adapter are replaced
                // with this folder's images, while alselected is kept, so picks from other folders
                // remain selected.
                fitem = position;
                fadapter.notifyDataSetChanged();
                alipath = Helper.getImagesByBucket(context, albucket.get(position).getId());
                iadapter = new ImageAdapter(context, alipath);
                rcvphoto.setAdapter(iadapter);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        rcvphoto.addOnItemTouchListener(new RecyclerTouchListener(context, rcvphoto, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                boolean isRefresh = false;
                // The overlay's visibility in the tapped cell serves as that cell's selected
                // state.
                RelativeLayout relselected = view.findViewById(R.id.relselected);
                if (relselected.getVisibility() == View.VISIBLE) {
                    try {
                        // remove(Object) drops only the first equal path, so if one path had been
                        // added twice, one copy stays; the catch covers a position outside
                        // alipath.
                        alselected.remove(alipath.get(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    relselected.setVisibility(View.GONE);
                    isRefresh=true;
                } else {
                    // Once the list holds allowedImages paths, for example 10 of 10, further picks
                    // are refused with a message and nothing is refreshed.
                    if (alselected.size() >= Constant.allowedImages) {
                        Helper.show(Select_Photos.this, "Select total " + Constant.allowedImages + " images to make a video");
                    } else {
                        try {
                            alselected.add(alipath.get(position));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        relselected.setVisibility(View.VISIBLE);
                        isRefresh=true;
                    }
                }
                // The strip and grid are redrawn only when alselected actually changed.
                if (isRefresh) {
                    refreshSelected(context);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exact count proceeds; for example, 9 of 10 shows the message instead.
                if (alselected.size() == Constant.allowedImages) {

                    // When an ad is ready, navigation waits for onAdClosed; otherwise it happens
                    // here at once.
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        startActivity(new Intent(getApplicationContext(), Swap_Photos.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    }


                } else {
                    Helper.show(getApplicationContext(), "Select Only " + Constant.allowedImages + " Images To Make A Video");
                }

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
     * Rebuilds the selected strip from alselected, hiding it when the list is empty, then notifies
     * the image grid; it needs rcvselected and iadapter to be assigned already, which init and
     * LoadTask.onPostExecute do.
     */
    public static void refreshSelected(Context context) {

        sadapter = null;
        if (alselected.size() > 0) {
            sadapter = new SelectedAdapter(context, alselected);
            rcvselected.setAdapter(sadapter);
            rcvselected.setVisibility(View.VISIBLE);
        } else {
            rcvselected.setVisibility(View.GONE);
        }
        iadapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.donefile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Unlike the done button, this menu path starts Swap_Photos without flags or an ad and
        // keeps this activity open.
        if (id == R.id.action_nav_done) {

            if (alselected.size() == Constant.allowedImages) {
                startActivity(new Intent(context, Swap_Photos.class));
            } else {
                Helper.show(context, "Select Total " + Constant.allowedImages + " Images To Make A Video");
            }

            return true;

        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Every menu item is reported as handled, including unknown ones.
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and HomePage is then brought forward with
        // CLEAR_TOP and SINGLE_TOP so an existing instance is reused.
        super.onBackPressed();

        startActivity(new Intent(getApplicationContext(), HomePage.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();

    }

    /**
     * Inner task that writes the outer albucket and alipath on a background thread and reads them
     * in onPostExecute on the main thread.
     */
    public class LoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            albucket = Helper.getImageBuckets(context);
            try {
                // With no folders, get(0) throws, the exception is caught, and alipath keeps its
                // earlier, initially empty, value, so the grid shows nothing.
                alipath = Helper.getImagesByBucket(context, albucket.get(0).getId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            fadapter = new FolderAdapter(context, albucket);
            rcvfolder.setAdapter(fadapter);
            // The layout manager and spacing decoration are set here rather than in init, once per
            // run of the task.
            rcvphoto.setLayoutManager(new GridLayoutManager(context, 3));
            // Spacing is 33 px on a 1080 px-wide reference, so a 1440 px-wide screen gives
            // (1440*33)/1080 = 44.
            int spacing = (getResources().getDisplayMetrics().widthPixels * 33) / 1080;
            rcvphoto.addItemDecoration(new RVGridSpacing(3, spacing, true));
            iadapter = new ImageAdapter(context, alipath);
            rcvphoto.setAdapter(iadapter);
            relpbar.setVisibility(View.GONE);
            rcvfolder.setVisibility(View.VISIBLE);
            rcvphoto.setVisibility(View.VISIBLE);
        }
    }

}
