/*
 * Builds a lyric video from frames that earlier screens saved, or replays a video that was already
 * saved, then plays it and offers share and navigation buttons. When Constant.from is 0, ffmpeg
 * encodes the numbered frame images in the working folder into a silent MP4. If Constant.audioPath
 * is set, AudioMovieMaker then writes a second file with sound. showVideo copies the finished file
 * to the output folder, removes the working folder and starts playback. vidoutpath carries the
 * current file through every step, and the progress bar moves through fixed marks of 30, 45, 60,
 * 78 or 90, then 100 percent; any failed step shows a message and returns to the home screen.
 */
package com.torvilio.lyricalvideomaker.Main_Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.torvilio.lyricalvideomaker.AppUtils;
import com.torvilio.lyricalvideomaker.R;
import com.torvilio.lyricalvideomaker.Utils.AudioMovieMaker;
import com.torvilio.lyricalvideomaker.Utils.Constant;
import com.torvilio.lyricalvideomaker.Utils.Helper;
import com.torvilio.lyricalvideomaker.View_Activities.Exit_Appwall;
import com.torvilio.lyricalvideomaker.View_Activities.HomePage;

import java.io.File;
import java.io.IOException;

public class Play_FinalVideo extends AppCompatActivity {

    public static String folderpath;
    TextView appname;
    Button lll_my_creation, lll_share,exit;
    int width, height;
    RelativeLayout relvv;

    ProgressBar pbar;
    TextView text_process_percentage, tvloading;
    LinearLayout lprog, lvideo;
    VideoView videoPlayerWidget;
    Context context;
    /**
     * An empty value means the video is made without sound; generateVideo fills it from
     * Constant.audioPath.
     */
    String audioPath = "";
    /**
     * Length of the silent video in whole seconds, used to size the audio step.
     */
    long vduration;
    FFmpeg ffmpeg;
    File tempFolder;

    Bitmap frame;
    int fps = 4;
    String[] videoCommand;
    /**
     * vidoutpath holds the current video file: first the silent encode, then the audio version,
     * then the saved copy, or the intent's path when replaying.
     */
    String ntitle, ntext, vidoutpath;
    /**
     * 0 builds a new video from the data in Constant; any other value replays the path from the
     * intent and skips the copy and cleanup.
     */
    int from = 0;
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_play);

        MobileAds.initialize(Play_FinalVideo.this, getResources().getString(R.string.AdMob_appID));
        final AppUtils appUtils = new AppUtils();
        appUtils.nativeAdMobCalled(Play_FinalVideo.this, "ca-app-pub-0000000000000000/0000000000", R.id.small_banner, R.layout.native_medium_banner, false);

                MobileAds.initialize(Play_FinalVideo.this, getResources().getString(R.string.AdMob_appID));
                AdRequest adRequest = new AdRequest.Builder().build();

                // The interstitial starts loading now so it can be ready by the time the user taps
                // My Creations after playback starts.
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getResources().getString(R.string.adMobFull2));
                mInterstitialAd.loadAd(adRequest);
                // When an ad is shown, opening MyCreations waits until it closes; this listener
                // does the same navigation the button does when there is no ad.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(getApplicationContext(), MyCreations.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    }
                });

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        appname = findViewById(R.id.appname);
        Typeface appTypeFace = Typeface.createFromAsset(getAssets(), "font6.TTF");
        appname.setSelected(true);
        appname.setTypeface(appTypeFace);
        context = Play_FinalVideo.this;
        videoPlayerWidget = findViewById(R.id.mpw_video_player);
        pbar = findViewById(R.id.videopbar);
        tvloading = findViewById(R.id.tv);
        text_process_percentage = findViewById(R.id.text_process_percentage);
        lprog = findViewById(R.id.linearProg);
        lvideo = findViewById(R.id.linearVideo);
        relvv = findViewById(R.id.relvv);
        lll_my_creation = findViewById(R.id.play_video_my_creation);
        lll_share = findViewById(R.id.play_video_share);
        exit = findViewById(R.id.exit);

        // forUI sizes the player box from these screen pixels, so they must be read before it
        // runs.
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;
        forUI();

        init();

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exit opens Exit_Appwall and finishes this screen.
                startActivity(new Intent(getApplicationContext(), Exit_Appwall.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Sizes the player box against a 1920-pixel reference height. A 720-wide video gets a square
     * box as wide as the screen; otherwise a 1080x1920 screen gives a 1080 by 1200 box with a
     * 20-pixel top margin and 11 pixels of padding above and below.
     */
    private void forUI() {
        LinearLayout.LayoutParams lpp;
        if(Constant.VIDEO_WIDTH==720) {
            lpp = new LinearLayout.LayoutParams(width, width);
        }else
            lpp = new LinearLayout.LayoutParams(width, height*1200/1920);

        lpp.setMargins(0,height*20/1920,0,0);

        relvv.setLayoutParams(lpp);
        relvv.setPadding(0, height * 11 / 1920, 0, height * 11 / 1920);
    }

    private void init() {
        // from is read first because it decides between building a new video and replaying a saved
        // one.
        from = Constant.from;

        // The FFmpeg load is started but not awaited, so generateVideo runs its command straight
        // after.
        loadFFmpeg();
        ntitle = context.getString(R.string.app_name);
        ntext = "Lyrical Video Created SuccessFully";

        // Constant.fps replaces the default of 4 only when it is non-zero.
        if (Constant.fps != 0) {
            fps = Constant.fps;
        }

        if (from == 0) {
            generateVideo();
        } else {
            // The replay path comes only from the "path" extra; if that is absent, vidoutpath is
            // null, playback is skipped and the share button shows a toast.
            vidoutpath = getIntent().getStringExtra("path");
            showVideo();
        }
    }

    /**
     * Resets the progress panel, reads the audio path from Constant and starts the frame encode;
     * progress jumps to 30% before any command runs.
     */
    private void generateVideo() {
        lprog.setVisibility(View.VISIBLE);
        lvideo.setVisibility(View.GONE);
        tvloading.setText(R.string.createvid);
        pbar.setProgress(0);
        text_process_percentage.setText("0%");

        pbar.setMax(100);

        audioPath = Constant.audioPath;
        frame = Constant.frame;
        tempFolder = new File(Helper.getPath(context), "temp");
        pbar.setProgress(30);
        text_process_percentage.setText("30%");
        executeOnlyVideo();

    }

    public void showVideo()
    {


        Helper.showLog("CCC", "Video Making Finished");

        // Only a freshly built video is copied out. The copy must come before the delete, because
        // the delete removes the whole working folder, including the source file and the temp
        // frames. A failed copy leaves vidoutpath on the working copy, so the folder then stays.
        if (from == 0) {
            String made = vidoutpath;
            vidoutpath = saveFileinFolder();
            File file = new File(Helper.getPath(context));
            if (!vidoutpath.equals(made)) {
                Helper.deleteFolder(file);
            }
        }

        lprog.setVisibility(View.GONE);
        lvideo.setVisibility(View.VISIBLE);
        // Plays vidoutpath, which is the saved copy when the copy succeeded and the working file
        // when it did not.
        youDesirePermissionCode(Play_FinalVideo.this);

        lll_my_creation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A replayed video goes back through onBackPressed, which lands on the home
                // screen, not on My Creations.
                if (from == 1){
                    onBackPressed();
                } else{
                    // The ad is shown only once it has fully loaded; otherwise navigation happens
                    // right away, so the tap always leads somewhere.
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }else{
                        startActivity(new Intent(getApplicationContext(), MyCreations.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    }


                }
            }
        });

        lll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vidoutpath != null) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(vidoutpath)));
                    startActivity(Intent.createChooser(share, "Share Video !!!"));
                } else if (vidoutpath == null) {
                    Toast.makeText(getApplicationContext(), "Video URL Is Null...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Ignores its argument and plays the video directly.
     */
    public void youDesirePermissionCode(Play_FinalVideo activity) {
        playgetvideopath();
    }

    /**
     * Copies the working video to the output folder under a millisecond timestamp name, e.g.
     * 1700000000000.mp4. vidoutpath is switched to the destination before copying. If the copy
     * fails, the user is told and the working video's path is returned.
     */
    private String saveFileinFolder() {

        // Kept so the working path can be restored if the copy fails.
        String madePath = vidoutpath;

        try {
            File src = new File(madePath);
            File myDir = new File(Helper.getOutputPath(context));
            String currentTimeStamp = String.valueOf(System.currentTimeMillis());
            String fileName = currentTimeStamp + ".mp4";
            File dst = new File(myDir, fileName);
            vidoutpath = dst.getAbsolutePath();
            try {

                Log.d("ppppp:::--->", "---SRC Old---" + src);
                Log.d("ppppp:::--->", "---dst NEw---" + dst);
                Helper.copyFile(getApplicationContext(), dst, src);
                // copyFile skips a destination that it cannot write without throwing.
                if (dst.length() != src.length()) {
                    throw new IOException("Not copied to " + dst);
                }

            } catch (Throwable e) {
                Helper.showLog("EEE", e.toString());
                // The partial destination is removed so no broken file is left in the output
                // folder.
                dst.delete();
                vidoutpath = madePath;
                Helper.show(context, "Video Not Saved To My Creations");
            }

        } catch (Exception e) {
            // An error before the destination is chosen leaves vidoutpath as it was, so showVideo
            // sees the same path and keeps the working folder.
            Helper.showLog("EEE", e.toString());
        }

        return vidoutpath;
    }

    public void executeOnlyVideo() {

        // The silent encode is written to the working folder as Constant.videoName plus .mp4, from
        // the image<number>.jpg files in its temp subfolder.
        String root_sd = Helper.getPath(context);
        vidoutpath = root_sd + "/" + Constant.videoName + ".mp4";
        File images = new File(root_sd, "temp");
        String framePattern = images.getAbsolutePath() + "/image" + "%d.jpg";
        // Encode the numbered frame images into a silent video
        if(Constant.VIDEO_WIDTH==720) {
            // -r 272/32 before -i sets the input rate to 8.5 images per second, so 17 images give
            // 2 seconds; -y overwrites any earlier file. The 720 case keeps the image size, and
            // the other case scales to 1080x1920.
            videoCommand = new String[]{"-y", "-r", "272/32", "-i", framePattern, "-vcodec", "libx264", "-pix_fmt", "yuv420p", "-preset", "ultrafast", vidoutpath};
        }else
            videoCommand = new String[]{"-y", "-r", "272/32", "-i", framePattern, "-vcodec", "libx264", "-pix_fmt", "yuv420p","-vf", "scale=1080:1920", "-preset", "ultrafast", vidoutpath};

        execFFmpegBinary(videoCommand);
    }

    /**
     * On failure, or if a command is already running, the user is told and taken back.
     */
    private void execFFmpegBinary(final String[] command) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    Helper.showLog("TTT", "Error : " + s);
                    videoFailed();
                }

                @Override
                public void onSuccess(String s) {
                    // Without audio, the silent encode is the final video, so progress jumps to
                    // 100% and showVideo runs; with audio, the video's length is measured first.
                    if (TextUtils.isEmpty(audioPath)) {
                        pbar.setProgress(90);
                        text_process_percentage.setText("90%");
                        tvloading.setText(R.string.vidlast);
                        pbar.setProgress(100);
                        text_process_percentage.setText("100%");
                        showVideo();
                    } else {
                        pbar.setProgress(60);
                        text_process_percentage.setText("60%");
                        tvloading.setText(R.string.attachaudio);
                        // The value from Helper.getDuration is divided by 1000 with integer
                        // truncation, so 8500 becomes 8.
                        vduration = Helper.getDuration(context, vidoutpath) / 1000;
                        Helper.showLog("TTT", vduration + " duration");
                        executeWithAudio();

                    }
                }

                @Override
                public void onProgress(String s) {
                }

                @Override
                public void onStart() {
                    // 45% is set once the command begins; onProgress output is ignored, so the bar
                    // does not move again until the command ends.
                    pbar.setProgress(45);
                    text_process_percentage.setText("45%");
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // A command still running on the shared FFmpeg instance is treated as a failure.
            videoFailed();
        }
    }

    /** A step that failed leaves no video to show, so the user is told and taken back. */
    private void videoFailed() {
        Helper.show(context, "Video Making Failed");
        // onBackPressed finishes this screen and opens the home screen.
        onBackPressed();
    }

    public void playgetvideopath() {
        // Does nothing when vidoutpath is null, so a missing path leaves the player empty.
        if (vidoutpath != null) {
            String[] path = null;
            if (vidoutpath != null) {
                path = vidoutpath.split("/");
            }
            // The label is the last path segment without its extension, so /x/1700000000000.mp4
            // gives 1700000000000.
            String fileLabel = String.valueOf(R.string.app_name);
            if (path != null && path.length > 0) {
                fileLabel = path[path.length - 1];
            }
            fileLabel = fileLabel.substring(0, fileLabel.lastIndexOf('.'));

            videoPlayerWidget.setVideoURI(Uri.parse(vidoutpath));
            // The MediaController anchored to the player gives the user play, pause and seek
            // controls.
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoPlayerWidget);
            videoPlayerWidget.setMediaController(mediaController);

            videoPlayerWidget.start();
        }
    }

    /**
     * NewApi is suppressed because Settings.System.canWrite exists only from API 23; request code
     * 1 plays the video once write-settings access is granted.
     */
    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (Settings.System.canWrite(this)) {
                    playgetvideopath();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // Only the first result is read, so request code 1 is expected to ask for a single
                // permission.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    playgetvideopath();
                }
            }
        }
    }

    public void executeWithAudio() {
        String root_sd = Helper.getPath(context);
        // The "2" suffix keeps the audio version apart from the silent encode, so the first file
        // is not overwritten.
        vidoutpath = root_sd + "/" + Constant.videoName + "2.mp4";

        AudioMovieMaker video = new AudioMovieMaker(context, audioPath, vidoutpath,
                vduration + 1, new AudioMovieMaker.VideoResponse() {
            @Override
            public void onFinished() {
                // These callbacks reach the views through runOnUiThread, since they update widgets
                // from the maker's callbacks.
                runOnUiThread(() -> {
                    pbar.setProgress(100);
                    text_process_percentage.setText("100%");
                    showVideo();
                });
            }

            @Override
            public void onHalfDone() {
                runOnUiThread(() -> {
                    pbar.setProgress(78);
                    text_process_percentage.setText("78%");
                    tvloading.setText(R.string.vidlast);
                });
            }

            @Override
            public void onFailed() {
                videoFailed();
            }
        }
        );
        // The audio step starts here, and progress then moves through onHalfDone and onFinished.
        video.execute();
    }

    private void loadFFmpeg() {
        // execFFmpegBinary later runs its commands on this same instance from getInstance.
        ffmpeg = FFmpeg.getInstance(context);
        try {
            // loadBinary reports through this handler, and each result is only logged.
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFailure() {
                    Helper.showLog("FFmpeg Load Failed");
                }

                @Override
                public void onSuccess() {
                    Helper.showLog("FFmpeg Load Successful");
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (FFmpegNotSupportedException e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up button follows the same path as back.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super finishes the activity, the home screen is started with CLEAR_TOP and
        // SINGLE_TOP, so an existing home instance is reused and the screens above it are cleared.
        startActivity(new Intent(context, HomePage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
