/*
 * Lets the user style lyric captions over a series of blurred background images, previews the
 * result with the chosen song, and renders the frames that the playback screen turns into a video.
 * There are two copies of the caption layout. The visible copy is driven by a Handler timer for
 * the preview; the hidden copy is snapshotted into bitmaps by background tasks. Each styling
 * change calls startCache with clicked set, which cancels running tasks, empties the temp folder
 * and re-renders all eight batches from the start. The progress overlay relpbar works as a busy
 * flag: Done shows it, and either an already finished run or the last finished batch then opens
 * Play_FinalVideo.
 */
package com.torvilio.lyricalvideomaker.Main_Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.torvilio.lyricalvideomaker.Adapters.AudioRawAdapter;
import com.torvilio.lyricalvideomaker.Adapters.ListViewAdapter;
import com.torvilio.lyricalvideomaker.Adapters.TextRawAdapter;
import com.torvilio.lyricalvideomaker.ImageUtils.ScalingUtilities;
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

public class Editing_Video extends AppCompatActivity {

    /**
     * relcapture and ivmain belong to the visible preview. The h variants form a hidden duplicate
     * layout that frame capture draws, so the preview and the renderer can show different frames
     * at the same time.
     */
    public static RelativeLayout relcapture, relcaptureh;
    RelativeLayout pbar;
    public static ImageView ivmain, ivmainh;
    LinearLayout llyrics, lpos, lbottom, l4btn, llyricsh;
    ImageView ivplay, ivpos, ivfont, ivtc, ivbc, ivtl, ivbl, ivtr, ivbr;
    TextView tvlyrics, tvlyrics2, tvlyricsh, tvlyrics2h, ivpos_text, ivfont_text, ivtc_text, ivbc_text;
    public static View vblack;
    /**
     * checklyricpos keeps the last chosen lyric corner (0 top-left, 1 top-right, 2
     * bottom-left, 3 bottom-right) so the corner buttons can be re-highlighted after other edits.
     * count is the number of finished capture batches and image_count the next frame number.
     */
    int width, height, text_color, bg_color, checklyricpos, image_count, index, relwidth, relheight;
    Typeface externalFont;
    Context context;
    boolean checkcolorselecttion, finishedAllWork;
    ImageCreator icreator;
    FrameImageSaver fisaver;
    Runnable runnable;
    Handler handler;
    int count;
    Boolean clicked;
    MediaPlayer player;
    String audioPath;
    AlertDialog alertDialog;
    Animation animation, animation2, animation3, animation4;
    RelativeLayout relpbar, reliv;
    View vspace, vspaceh;
    /**
     * init replaces both lists with the ones held by Swap_Photos and Constant. Entry i of
     * alBlurPath is paired with lyric i of allyrics by the preview, so both need an entry for
     * every image index shown.
     */
    public static ArrayList<String> alBlurPath = new ArrayList<>(), allyrics = new ArrayList<>();
    /**
     * Folder of image<i>.jpg backgrounds read by init, the preview and the hidden capture layout.
     */
    static File blurDir;
    AudioRawAdapter _audioRawAdapter;
    TextRawAdapter _textRawAdapter;
    ArrayList<String> alname = new ArrayList<>();
    boolean checknewtheme = false;

    /**
     * Seconds each image stays on screen in the preview, since the timer delay is fps * 1000 ms
     * (4000 ms at 4). It is also copied to Constant.fps for the playback screen.
     */
    int fps = 4;
    /**
     * Set to 1 while the preview loop runs and to 0 by stopPreview; play() decides between
     * stopping and starting from this value.
     */
    int playing = 1;

    /**
     * Deletes and recreates the audio folder first, so only the most recently copied song remains.
     * It copies the raw resource in 1 KB chunks into <filename>.mp3 and returns that file's
     * absolute path. The finally block closes both streams when a read or write throws, and the
     * IOException still reaches the caller.
     */
    public static String copyRAWtoSDCard(Context context, String filename, int sourceID) throws IOException {
        File dir = new File(Helper.getPath(context), "audio");
        Helper.deleteFolder(dir);
        dir.mkdirs();
        String path = dir.getAbsolutePath();
        File outFile = new File(path, filename + ".mp3");
        Log.d("vvvsss:::--->", "---File Path---" + outFile);
        Log.d("vvvsss:::--->", "---File Absolute - Path---" + outFile.getAbsolutePath());
        InputStream in = context.getResources().openRawResource(sourceID);
        FileOutputStream out = new FileOutputStream(outFile);
        byte[] buff = new byte[1024];
        int read = 0;
        try {
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
        return outFile.getAbsolutePath();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_video);
        // Kept for dialogs, tasks and pickers that need a Context after onCreate returns.
        context = Editing_Video.this;

        ivmain = findViewById(R.id.ivedit);
        llyrics = findViewById(R.id.linearlyrics);
        tvlyrics = findViewById(R.id.tvlyrics);
        tvlyrics2 = findViewById(R.id.tvlyrics2);
        relcapture = findViewById(R.id.relcapture);
        relpbar = findViewById(R.id.relpbar);
        reliv = findViewById(R.id.reliv);
        ivplay = findViewById(R.id.ivplay);
        vblack = findViewById(R.id.viewblack);
        lpos = findViewById(R.id.linearPos);
        lbottom = findViewById(R.id.linearbottom);
        l4btn = findViewById(R.id.linear4btn);
        ivpos = findViewById(R.id.ivtextpos);
        ivpos_text = findViewById(R.id.text_position);
        ivfont = findViewById(R.id.ivfont);
        ivfont_text = findViewById(R.id.text_font);
        ivtc = findViewById(R.id.ivtcolor);
        ivtc_text = findViewById(R.id.text_text_color);
        ivbc = findViewById(R.id.ivbcolor);
        ivbc_text = findViewById(R.id.text_bg_color);
        ivtl = findViewById(R.id.ivtleft);
        ivtr = findViewById(R.id.ivtright);
        ivbl = findViewById(R.id.ivbleft);
        ivbr = findViewById(R.id.ivbright);
        vspace = findViewById(R.id.vspace);
        vspaceh = findViewById(R.id.vspaceh);

        // Hidden twins of the caption views above; every style change is applied to both sets so
        // captured frames match the preview.
        ivmainh = findViewById(R.id.ivedithidden);
        llyricsh = findViewById(R.id.linearlyricshidden);
        tvlyricsh = findViewById(R.id.tvlyricshidden);
        tvlyrics2h = findViewById(R.id.tvlyrics2hidden);
        relcaptureh = findViewById(R.id.relcaphidden);

        // Screen size in pixels; forUI scales every dimension from a 1080 by 1920 reference using
        // these two values.
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;
        // Must run after the views are bound and the screen size is read, since it replaces their
        // layout params.
        forUI();

        init();

    }


    /**
     * Sizes the editor from a 1080 by 1920 design: each value is screen size times design pixels
     * divided by the reference. For example, a 1440-pixel-wide screen gets a play button of 1440 *
     * 126 / 1080 = 168 px. When VIDEO_WIDTH is 720, the image area becomes a square as tall as the
     * screen is wide and the bottom bar fills the rest; otherwise the image area takes the
     * remaining weight and the bottom bar wraps its content.
     */
    private void forUI() {

        ViewGroup.LayoutParams params;
        LinearLayout.LayoutParams paramss;
        if (Constant.VIDEO_WIDTH == 720) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
            paramss = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams) params).weight = 1.0f;
            paramss = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        ((LinearLayout.LayoutParams) params).setMargins(0, (height * 20) / 1920, 0, 0);
        reliv.setLayoutParams(params);
        reliv.setPadding(0, (height * 11) / 1920, 0, (height * 11) / 1920);
        lbottom.setLayoutParams(paramss);


        RelativeLayout.LayoutParams parmsplay = new RelativeLayout.LayoutParams((width * 126) / 1080, (width * 126) / 1080);
        parmsplay.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivplay.setLayoutParams(parmsplay);

        RelativeLayout.LayoutParams pram = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pram.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        pram.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The same params object goes to both the visible and hidden lyric layouts so they sit
        // alike; top-left alignment matches the changePos(0) highlight that init sets.
        llyrics.setLayoutParams(pram);
        llyricsh.setLayoutParams(pram);
        llyrics.setPadding(0, (height * 20) / 1920, (width * 100) / 1080, 0);
        llyricsh.setPadding(0, (height * 20) / 1920, (width * 100) / 1080, 0);

        LinearLayout.LayoutParams vparm = new LinearLayout.LayoutParams((width * 2) / 1080, (height * 20) / 1920);
        vspace.setLayoutParams(vparm);
        vspaceh.setLayoutParams(vparm);

        tvlyrics2.setPadding((width * 10) / 1080, (width * 10) / 1080, (width * 10) / 1080, (width * 10) / 1080);
        tvlyrics2h.setPadding((width * 10) / 1080, (width * 10) / 1080, (width * 10) / 1080, (width * 10) / 1080);
        tvlyrics.setPadding((width * 10) / 1080, (width * 10) / 1080, (width * 10) / 1080, (width * 10) / 1080);
        tvlyricsh.setPadding((width * 10) / 1080, (width * 10) / 1080, (width * 10) / 1080, (width * 10) / 1080);

        // The position panel is 169/1920 of the screen height, and each corner button is a square
        // 85/1920 of the height.
        lpos.getLayoutParams().height = (height * 169) / 1920;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((height * 85) / 1920, (height * 85) / 1920);
        ivtr.setLayoutParams(param);
        ivtl.setLayoutParams(param);
        ivbl.setLayoutParams(param);
        ivbr.setLayoutParams(param);
    }

    /**
     * Applies default font and colours to all four caption views, loads the shared lists, prepares
     * the song, then defers sizing and the first preview until the capture container has been laid
     * out.
     */
    private void init() {
        // Starts with the second entry of Constant.font; fonts load from assets as
        // fonts/<name>.ttf, so each font name needs a matching file.
        Constant.fontname = Constant.font[1];
        externalFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + Constant.fontname + ".ttf");
        tvlyrics.setTypeface(externalFont);
        tvlyrics2.setTypeface(externalFont);
        tvlyricsh.setTypeface(externalFont);
        tvlyrics2h.setTypeface(externalFont);

        text_color = getResources().getColor(R.color.colorPrimaryDark);
        bg_color = getResources().getColor(R.color.white);
        tvlyrics.setBackgroundColor(bg_color);
        tvlyrics2.setBackgroundColor(bg_color);
        tvlyricsh.setBackgroundColor(bg_color);
        tvlyrics2h.setBackgroundColor(bg_color);
        tvlyrics.setTextColor(text_color);
        tvlyrics2.setTextColor(text_color);
        tvlyricsh.setTextColor(text_color);
        tvlyrics2h.setTextColor(text_color);

        clicked = false;
        finishedAllWork = false;
        // The first eight entries of each list are also used by frame capture, one per batch.
        alBlurPath = Swap_Photos.alBlurPath;
        allyrics = Constant.allyrics;
        blurDir = new File(Helper.getPath(context), "blur");

        // True means each lyric line gets a randomly chosen animation; the theme dialog clears it
        // to keep one fixed animation.
        checknewtheme = true;

        changePos(0);
        checklyricpos = 0;

        index = 0;
        // The player is prepared once here; stopPreview prepares it again after each stop so
        // start() can be called later. A setup failure is only logged.
        player = new MediaPlayer();
        if (Constant.audioPath != null) {
            {
                audioPath = Constant.audioPath;
                try {
                    player.reset();
                    player.setDataSource(audioPath);
                    player.prepare();


                } catch (Exception e) {
                    Helper.showLog("EEE", e.toString());
                }

            }
        }

        index = 0;

        // post runs after the layout pass, so getWidth and getHeight return measured sizes rather
        // than the zero they give during onCreate.
        relcapture.post(new Runnable() {
            @Override
            public void run() {

                relheight = relcapture.getHeight();
                relwidth = relcapture.getWidth();

                Log.d("kkkkkklll--->", "000---getHeight---" + relheight);
                Log.d("kkkkkklll--->", "000---getWidth---" + relwidth);

                // The first blur image decides the size of both capture containers, from its
                // dimensions after Helper.getBitmapResize against the measured area. The lyric
                // area takes half that height.
                Bitmap bmp = BitmapFactory.decodeFile(blurDir.getAbsolutePath() + "/image0.jpg");
                Bitmap scaled = Helper.getBitmapResize(Editing_Video.this, bmp, relwidth, relheight);

                relcapture.getLayoutParams().width = scaled.getWidth();
                relcapture.getLayoutParams().height = scaled.getHeight();
                Log.d("kkkkkklll--->", "111---getHeight---" + relcapture.getLayoutParams().height);
                Log.d("kkkkkklll--->", "111---getWidth---" + relcapture.getLayoutParams().width);

                relcaptureh.getLayoutParams().width = scaled.getWidth();
                relcaptureh.getLayoutParams().height = scaled.getHeight();

                llyrics.getLayoutParams().height = scaled.getHeight() / 2;
                llyricsh.getLayoutParams().height = scaled.getHeight() / 2;

                // The preview starts first. setListeners then begins frame rendering only now,
                // after both containers have their final size, because each captured bitmap takes
                // the hidden view's size.
                startPreview();
                setListeners();
            }
        });

        // While relpbar is visible, a render is already waiting, so only a toast appears.
        // Otherwise the overlay is shown: if all eight batches are saved it proceeds at once, and
        // if not, the last FrameImageSaver callback finds the overlay visible and calls
        // onImagesCreated itself. An INVISIBLE overlay matches neither branch.
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (relpbar.getVisibility() == View.VISIBLE) {
                    Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
                } else if (relpbar.getVisibility() == View.GONE) {

                    stopPreview();

                    relpbar.setVisibility(View.VISIBLE);
                    Log.d("kkkfffkkk:::--->", "---777---" + finishedAllWork);
                    if (finishedAllWork) {
                        onImagesCreated();
                    }

                }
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
     * Zeroes the counters without setting clicked, so this first startCache(0) starts batch one
     * without cancelling tasks or deleting files.
     */
    public void setListeners() {
        count = 0;
        image_count = 0;
        clicked = false;
        finishedAllWork = false;

       Log.d("kkkfffkkk:::--->", "000---startCache---");
        startCache(image_count);
    }

    /**
     * Shows background i with lyric i, then reposts itself every fps * 1000 ms until every image
     * has been shown, and then stops. The song starts with the first frame and keeps playing
     * across frames. Each call resets index to 0, so a restart begins again from the first image.
     */
    public void startPreview() {

        Log.d("kkkfffkkk:::--->", "---startPreview---" + fps);
        index = 0;

        int duration = fps * 1000;

        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {

                if (index < alBlurPath.size()) {


                    // The Handler is created on the main thread, so this runnable already runs
                    // there and runOnUiThread executes the block at once; index is therefore read
                    // before the increment below.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Log.d("dddkkkddd---->", "---tvlyrics---clearAnim---");
                            tvlyrics.clearAnimation();
                            Log.d("dddkkkddd---->", "---tvlyrics2---clearAnim---");
                            tvlyrics2.clearAnimation();
                            tvlyrics2.setText("");
                            tvlyrics2.setVisibility(View.GONE);
                            ivmain.setImageURI(Uri.parse(blurDir.getAbsolutePath() + "/image" + index + ".jpg"));
                            setLyrics(allyrics.get(index));
                            ivplay.setImageResource(R.drawable.btn_editpause);

                        }
                    });
                    if (!player.isPlaying()) {
                        player.start();
                    }
                    index++;
                    playing = 1;
                    Log.d("fps", "" + fps);
                    Log.d("kkkfffkkk:::--->", "---Duration---" + duration);
                    // Reposting the same runnable forms the loop that stopPreview breaks with
                    // removeCallbacks.
                    handler.postDelayed(this, duration);
                } else {
                    // After the last image, the preview stops itself, and the reset index lets a
                    // later start begin from image 0.
                    index = 0;
                    stopPreview();
                }

            }
        };
        handler.postDelayed(runnable, 0);
    }

    /**
     * Does nothing until startPreview has created the handler and runnable. A stopped MediaPlayer
     * cannot start again until it is prepared, so it is reset and prepared with the same path,
     * which also rewinds the song to its beginning.
     */
    public void stopPreview() {
        Log.d("kkkfffkkk:::--->", "---000---" );

        if (handler != null && runnable != null) {

        Log.d("kkkfffkkk:::--->", "---111---" );

            if (player.isPlaying()) {

        Log.d("kkkfffkkk:::--->", "---222---" );
                player.stop();
                if (Constant.audioPath != null) {

        Log.d("kkkfffkkk:::--->", "---333---" );
                    {
                        audioPath = Constant.audioPath;
                        try {
                            player.reset();
                            player.setDataSource(audioPath);
                            player.prepare();

                        } catch (Exception e) {
                            Helper.showLog("EEE", e.toString());
                        }

                    }
                }
            }

        Log.d("kkkfffkkk:::--->", "---444---" );
            playing = 0;
            ivplay.setImageResource(R.drawable.btn_editplay);

        Log.d("kkkfffkkk:::--->", "---555---" );
            // removeCallbacks ends the frame loop, and removeCallbacksAndMessages(null) also drops
            // anything else still queued on this handler.
            handler.removeCallbacks(runnable);

        Log.d("kkkfffkkk:::--->", "---666---" );
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setLyrics(String strLyrics) {
        if (strLyrics.contains(".")) {
            int pos = strLyrics.lastIndexOf(".") + 1;
            if (pos == strLyrics.length()) {
                Log.d("vvvsssvvv:::>>>--->", "---000---tvlyrics---");
                if (getFromSP("txtletter")) {
                    Log.d("ccccckkkk--->", "000---true---");
                    tvlyrics.setText(strLyrics.toUpperCase());
                } else if (!getFromSP("txtletter")) {
                    Log.d("cckk>>>>--->", "---000---" + strLyrics);
                    tvlyrics.setText(strLyrics);
                }
                tvlyrics2.setVisibility(View.GONE);
            } else {
                // Split after the last period: the rest goes into the second line
                String firstHalf = strLyrics.substring(0, pos);
                String secondHalf = strLyrics.substring(pos, strLyrics.length());
                Log.d("vvvsssvvv:::>>>--->", "---111---tvlyrics---");
                tvlyrics2.setVisibility(View.VISIBLE);
                if (getFromSP("txtletter")) {
                    Log.d("ccccckkkk--->", "000---true---");
                    tvlyrics.setText(firstHalf.toUpperCase());
                    tvlyrics2.setText(secondHalf.toUpperCase());
                } else if (!getFromSP("txtletter")) {
                    Log.d("ccccckkkk--->", "000---false---");
                    Log.d("cckk>>>>--->", "---111---" + firstHalf);
                    Log.d("cckk>>>>--->", "---222---" + secondHalf);
                    tvlyrics.setText(firstHalf);
                    tvlyrics2.setText(secondHalf);
                }

                Log.d("vvvsssvvv:::>>>--->", "---000---tvlyrics2---");

                Log.d("dddkkkddd---->", "---tvlyrics2---startAnim---");

                // In random mode, one animation is drawn here for the second row and another below
                // for the first row. selectChangesTheme replaces all four animation fields each
                // time, so the two rows may animate differently.
                if (checknewtheme) {
                    int i = getRandomNumber(1, 8);

                    if (i == 1) {
                        selectChangesTheme(R.anim.fade_in);
                    } else if (i == 2) {
                        selectChangesTheme(R.anim.blink);
                    } else if (i == 3) {
                        selectChangesTheme(R.anim.rotate);
                    } else if (i == 4) {
                        selectChangesTheme(R.anim.move);
                    } else if (i == 5) {
                        selectChangesTheme(R.anim.slide_down);
                    } else if (i == 6) {
                        selectChangesTheme(R.anim.bounce);
                    } else if (i == 7) {
                        selectChangesTheme(R.anim.sequential);
                    } else if (i == 8) {
                        selectChangesTheme(R.anim.together);
                    }

                }
                // In fixed mode, animation2 holds the last choice made in the theme dialog;
                // starting it again restarts the effect for every new line.
                tvlyrics2.startAnimation(animation2);
            }
        } else {
            Log.d("vvvsssvvv:::>>>--->", "---222---tvlyrics---");
            if (getFromSP("txtletter")) {
                Log.d("ccccckkkk--->", "000---true---");
                tvlyrics.setText(strLyrics.toUpperCase());
            } else if (!getFromSP("txtletter")) {
                Log.d("ccccckkkk--->", "000---false---");
                Log.d("cckk>>>>--->", "---333---" + strLyrics);
                tvlyrics.setText(strLyrics);
            }
            tvlyrics2.setVisibility(View.GONE);
        }

        if (checknewtheme) {
            int i = getRandomNumber(1, 8);

            Log.d("dddkkkddd---->", "---tvlyrics---startAnim---");
            if (i == 1) {
                selectChangesTheme(R.anim.fade_in);
            } else if (i == 2) {
                selectChangesTheme(R.anim.blink);
            } else if (i == 3) {
                selectChangesTheme(R.anim.rotate);
            } else if (i == 4) {
                selectChangesTheme(R.anim.move);
            } else if (i == 5) {
                selectChangesTheme(R.anim.slide_down);
            } else if (i == 6) {
                selectChangesTheme(R.anim.bounce);
            } else if (i == 7) {
                selectChangesTheme(R.anim.sequential);
            } else if (i == 8) {
                selectChangesTheme(R.anim.together);
            }

        }
        // The first row is animated for every line, whether or not a second row is shown.
        tvlyrics.startAnimation(animation);
    }


    /**
     * Same split, letter case and animation rules as setLyrics, but on the hidden caption views
     * with animation3 and animation4. ImageCreator calls it before each batch, so the snapshots
     * record this animation without sharing Animation objects with the preview.
     */
    public void setLyricsHidden(String strLyrics) {
        if (strLyrics.contains(".")) {
            int pos = strLyrics.lastIndexOf(".") + 1;
            if (pos == strLyrics.length()) {
                Log.d("vvvsssvvv:::>>>--->", "---000---tvlyricsh---");
                if (getFromSP("txtletter")) {
                    Log.d("ccccckkkk--->", "000---true---");
                    tvlyricsh.setText(strLyrics.toUpperCase());
                } else if (!getFromSP("txtletter")) {
                    Log.d("ccccckkkk--->", "000---false---");
                    tvlyricsh.setText(strLyrics);
                }
                tvlyrics2h.setVisibility(View.GONE);
            } else {
                String firstHalf = strLyrics.substring(0, pos);
                String secondHalf = strLyrics.substring(pos, strLyrics.length());
                Log.d("vvvsssvvv:::>>>--->", "---111---tvlyricsh---");
                tvlyrics2h.setVisibility(View.VISIBLE);
                if (getFromSP("txtletter")) {
                    Log.d("ccccckkkk--->", "000---true---");
                    tvlyricsh.setText(firstHalf.toUpperCase());
                    tvlyrics2h.setText(secondHalf.toUpperCase());
                } else if (!getFromSP("txtletter")) {
                    Log.d("ccccckkkk--->", "000---false---");
                    tvlyricsh.setText(firstHalf);
                    tvlyrics2h.setText(secondHalf);
                }
                Log.d("vvvsssvvv:::>>>--->", "---000---tvlyrics2h---");

                Log.d("dddkkkddd---->", "---tvlyrics2h---startAnim---");

                if (checknewtheme) {
                    int i = getRandomNumber(1, 8);

                    if (i == 1) {
                        selectChangesTheme(R.anim.fade_in);
                    } else if (i == 2) {
                        selectChangesTheme(R.anim.blink);
                    } else if (i == 3) {
                        selectChangesTheme(R.anim.rotate);
                    } else if (i == 4) {
                        selectChangesTheme(R.anim.move);
                    } else if (i == 5) {
                        selectChangesTheme(R.anim.slide_down);
                    } else if (i == 6) {
                        selectChangesTheme(R.anim.bounce);
                    } else if (i == 7) {
                        selectChangesTheme(R.anim.sequential);
                    } else if (i == 8) {
                        selectChangesTheme(R.anim.together);
                    }

                }
                tvlyrics2h.startAnimation(animation4);
            }
        } else {
            Log.d("vvvsssvvv:::>>>--->", "---222---tvlyricsh---");
            if (getFromSP("txtletter")) {
                Log.d("ccccckkkk--->", "000---true---");
                tvlyricsh.setText(strLyrics.toUpperCase());
            } else if (!getFromSP("txtletter")) {
                Log.d("ccccckkkk--->", "000---false---");
                tvlyricsh.setText(strLyrics);
            }
            tvlyrics2h.setVisibility(View.GONE);
        }

        Log.d("dddkkkddd---->", "---tvlyricsh---startAnim---");
        if (checknewtheme) {
            int i = getRandomNumber(1, 8);

            if (i == 1) {
                selectChangesTheme(R.anim.fade_in);
            } else if (i == 2) {
                selectChangesTheme(R.anim.blink);
            } else if (i == 3) {
                selectChangesTheme(R.anim.rotate);
            } else if (i == 4) {
                selectChangesTheme(R.anim.move);
            } else if (i == 5) {
                selectChangesTheme(R.anim.slide_down);
            } else if (i == 6) {
                selectChangesTheme(R.anim.bounce);
            } else if (i == 7) {
                selectChangesTheme(R.anim.sequential);
            } else if (i == 8) {
                selectChangesTheme(R.anim.together);
            }

        }
        tvlyricsh.startAnimation(animation3);
    }


    /**
     * Stores flags in the PROJECT_NAME preferences. apply() updates the in-memory values at once
     * and writes to disk later, so a following getFromSP already sees the new value.
     */
    public void saveInSp(String Key, boolean Value) {
        SharedPreferences shared = getSharedPreferences("PROJECT_NAME", MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(Key, Value);
        editor.apply();
    }

    /**
     * Unset keys read as false, so lyrics keep their original case until the switch is turned on.
     */
    public boolean getFromSP(String Key) {
        SharedPreferences shared = getSharedPreferences("PROJECT_NAME", MODE_PRIVATE);
        return shared.getBoolean(Key, false);
    }

    /**
     * Chooses between stop and start from the playing flag; the icon set here is set again inside
     * stopPreview and startPreview.
     */
    public void play(View view) {

        if (playing == 1) {
            ivplay.setImageResource(R.drawable.btn_editplay);
            stopPreview();
        } else {
            ivplay.setImageResource(R.drawable.btn_editpause);
            startPreview();
        }
    }

    /**
     * Stops the timer and the song when the screen leaves the foreground; capture tasks are not
     * cancelled here.
     */
    @Override
    public void onPause() {
        stopPreview();

        super.onPause();
    }

    /**
     * onPause has already stopped the preview, so the released player is no longer used by the
     * timer loop.
     */
    @Override
    public void onDestroy() {
        player.release();
        super.onDestroy();
    }

    /**
     * Rows map by position. Position 0 turns on a random animation per line, and positions 1 to 8
     * fix one animation in the same order as the random cases in setLyrics. After a choice, the
     * preview restarts and clicked makes startCache discard frames rendered with the old
     * animation.
     */
    public void changeToTextTheme(View view) {
        if (relpbar.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
        } else if (relpbar.getVisibility() == View.GONE) {

            stopPreview();

            AlertDialog.Builder builder = new AlertDialog.Builder(Editing_Video.this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view1 = inflater.inflate(R.layout.all_theme_list, null);

            ListView listView = view1.findViewById(R.id.mylistsong11);

            // Row order must match the position checks in the click listener below.
            String[] strlist = {"Random Animation", "Fade In Animation", "Blink Animation", "Rotate Animation", "Move Animation", "Slide Down Animation", "Bounce Animation", "Sequential Animation", "Together Animation"};
            _textRawAdapter = new TextRawAdapter(context, strlist);
            listView.setAdapter(_textRawAdapter);

            ImageView ivclose = view1.findViewById(R.id.mylistclose11);
            ivclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();

                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {

                    stopPreview();

                    if (position == 0) {
                        checknewtheme = true;
                    } else {
                        if (position == 1) {
                            Log.d("iiikkk:::--->", "---Fade In Animation---" + position);
                            checknewtheme = false;
                            selectChangesTheme(R.anim.fade_in);
                        } else if (position == 2) {
                            Log.d("iiikkk:::--->", "---Blink Animation---" + position);
                            checknewtheme = false;
                            selectChangesTheme(R.anim.blink);
                        } else if (position == 3) {
                            Log.d("iiikkk:::--->", "---Rotate Animation---" + position);
                            checknewtheme = false;
                            selectChangesTheme(R.anim.rotate);
                        } else if (position == 4) {
                            Log.d("iiikkk:::--->", "---Move Animation---" + position);
                            checknewtheme = false;
                            selectChangesTheme(R.anim.move);
                        } else if (position == 5) {
                            Log.d("iiikkk:::--->", "---Slide Down Animation---" + position);
                            checknewtheme = false;
                            selectChangesTheme(R.anim.slide_down);
                        } else if (position == 6) {
                            Log.d("iiikkk:::--->", "---Bounce Animation---" + position);
                            checknewtheme = false;
                            selectChangesTheme(R.anim.bounce);
                        } else if (position == 7) {
                            Log.d("iiikkk:::--->", "---Sequential Animation---" + position);
                            checknewtheme = false;
                            selectChangesTheme(R.anim.sequential);
                        } else if (position == 8) {
                            Log.d("iiikkk:::--->", "---Together Animation---" + position);
                            checknewtheme = false;
                            selectChangesTheme(R.anim.together);
                        }

                    }

                    alertDialog.dismiss();

                    // The stopPreview at the start of this listener removed the old loop, so only
                    // one timer loop runs after this restart.
                    startPreview();
                    clicked = true;

                    Log.d("kkkfffkkk:::--->", "555---startCache---");
                    startCache(0);

                }
            });

            builder.setView(view1);
            builder.setCancelable(false);
            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Both ends are inclusive: range is max - min + 1, so (1, 8) takes nextInt(8), which is 0 to
     * 7, and adds 1, giving 1 to 8, one value per animation case.
     */
    private int getRandomNumber(int min, int max) {
        Random rn = new Random();
        int range = max - min + 1;
        return rn.nextInt(range) + min;
    }

    /**
     * Loads four separate Animation instances from the same resource so each caption view runs its
     * own copy. The visible rows use animation and animation2; the hidden rows use animation3 and
     * animation4.
     */
    public void selectChangesTheme(int theme) {
        animation = AnimationUtils.loadAnimation(context, theme);
        animation2 = AnimationUtils.loadAnimation(context, theme);
        animation3 = AnimationUtils.loadAnimation(context, theme);
        animation4 = AnimationUtils.loadAnimation(context, theme);

    }

    /**
     * The list adapter may play samples, so both the close icon and a selection stop it. Picking a
     * row shows the dialog's progress bar and loads that song's lyrics in the background; when
     * they arrive, a new MediaPlayer is built, the raw file is copied to storage, and everything
     * re-renders.
     */
    public void changeToMusic(View view) {
        if (relpbar.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
        } else if (relpbar.getVisibility() == View.GONE) {

            stopPreview();

            AlertDialog.Builder builder = new AlertDialog.Builder(Editing_Video.this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view1 = inflater.inflate(R.layout.all_music_list, null);

            // Every raw resource is listed as a selectable song
            alname.clear();
            // The list position also indexes Constant.audioId further down, so both must list the
            // songs in the same order.
            Field fields[] = R.raw.class.getFields();
            for (Field f : fields) {
                alname.add(f.getName());
            }


            ListView listView = view1.findViewById(R.id.mylistsong);
            pbar = view1.findViewById(R.id.mylistProgress);
            _audioRawAdapter = new AudioRawAdapter(context,alname);
            listView.setAdapter(_audioRawAdapter);

            ImageView ivclose = view1.findViewById(R.id.mylistclose);
            ivclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(_audioRawAdapter!=null)
                    {
                        _audioRawAdapter.stopPlaying();
                    }
                    alertDialog.dismiss();

                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {



                    // All player and view changes wait for onFinished, so nothing is swapped until
                    // the chosen song's lyrics are available.
                    LyricsLoadTask lyricsTask = new LyricsLoadTask(context, alname.get(position), new LyricsLoadTask.OnFinished() {
                        @Override
                        public void onFinished(ArrayList<String> lyrics) {
                            if(_audioRawAdapter!=null)
                            {
                                _audioRawAdapter.stopPlaying();
                            }
                            // The old player is released rather than reset, because a fresh
                            // instance is set up for the new file.
                            player.release();
                            player = new MediaPlayer();

                            // Both Constant.allyrics and the field are replaced, so the preview
                            // and capture read the new song's lines starting from index 0.
                            Constant.allyrics = lyrics;
                            Log.d("kkkvvvsss:::--->", "0---000---" + lyrics);
                            allyrics = Constant.allyrics;
                            Constant.selectedAudio = position;
                            try {
                                Log.d("kkkvvvsss:::--->", "1---000---" + allyrics);
                                // The copy replaces the audio folder with this song as <name>.mp3,
                                // and its path becomes the one that stopPreview prepares again
                                // after each stop.
                                Constant.audioPath = Editing_Video.copyRAWtoSDCard(context, alname.get(position), Constant.audioId[position]);

                            } catch (IOException e1) {
                            }


                            if (Constant.audioPath != null) {
                                {
                                    audioPath = Constant.audioPath;
                                    try {
                                        player.reset();
                                        player.setDataSource(audioPath);
                                        player.prepare();

                                    } catch (Exception e) {
                                        Helper.showLog("EEE", e.toString());
                                    }

                                }
                            }
                            pbar.setVisibility(View.GONE);
                            alertDialog.dismiss();



                            startPreview();
                            clicked = true;

                        Log.d("kkkfffkkk:::--->", "555---startCache---");
                            startCache(0);

                            // Re-applies the highlight of the last chosen corner.
                            changePos(checklyricpos);

                        }
                    });
                    lyricsTask.execute();
                    pbar.setVisibility(View.VISIBLE);


                }
            });

            builder.setView(view1);
            builder.setCancelable(false);
            alertDialog = builder.create();
            alertDialog.show();
        }
    }


    /**
     * Each choice sets the same size in sp on all four caption views (small 10, normal 16, large
     * 20, huge 24), saves the chosen button id, restarts the preview, re-renders all frames and
     * closes the dialog.
     */
    public void changetextsize(View view) {
        if (relpbar.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
        } else if (relpbar.getVisibility() == View.GONE) {

            stopPreview();

            AlertDialog.Builder builder = new AlertDialog.Builder(Editing_Video.this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view1 = inflater.inflate(R.layout.text_size_changes_dialog, null);

            ImageView ivclose = view1.findViewById(R.id.text_size_dialog_close);
            ivclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();

                }
            });

            final RadioButton small = view1.findViewById(R.id.radiobtnsmall);
            final RadioButton normal = view1.findViewById(R.id.radiobtnnormal);
            final RadioButton large = view1.findViewById(R.id.radiobtnlarge);
            final RadioButton huge = view1.findViewById(R.id.radiobtnhuge);

            // Buttons are checked before the listener is attached, so restoring the saved choice
            // does not trigger a re-render.
            checklistclick(small, normal, large, huge);

            RadioGroup rg = view1.findViewById(R.id.rgOpinion);
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    if (checkedId == R.id.radiobtnsmall) {


                        stopPreview();

                        Log.d("ssslll>>>--->","---Small---" + checkedId);

                        // The stored value is the radio button's resource id, and checklistclick
                        // compares against the same ids.
                        saveSelectedIndex(getApplicationContext(), "selected_index", R.id.radiobtnsmall);
                        tvlyrics.setTextSize(10);
                        tvlyrics2.setTextSize(10);
                        tvlyrics2h.setTextSize(10);
                        tvlyricsh.setTextSize(10);



                        startPreview();
                        clicked = true;

                        startCache(0);

                        changePos(checklyricpos);


                    } else if (checkedId == R.id.radiobtnnormal) {


                        stopPreview();

                        Log.d("ssslll>>>--->", "---Normal---"+checkedId);

                        saveSelectedIndex(getApplicationContext(), "selected_index", R.id.radiobtnnormal);
                        tvlyrics.setTextSize(16);
                        tvlyrics2.setTextSize(16);
                        tvlyrics2h.setTextSize(16);
                        tvlyricsh.setTextSize(16);



                        startPreview();
                        clicked = true;

                        startCache(0);

                        changePos(checklyricpos);


                    } else if (checkedId == R.id.radiobtnlarge) {


                        stopPreview();

                        Log.d("ssslll>>>--->", "---Large---" + checkedId);

                        saveSelectedIndex(getApplicationContext(), "selected_index", R.id.radiobtnlarge);
                        tvlyrics.setTextSize(20);
                        tvlyrics2.setTextSize(20);
                        tvlyrics2h.setTextSize(20);
                        tvlyricsh.setTextSize(20);



                        startPreview();
                        clicked = true;

                        startCache(0);

                        changePos(checklyricpos);


                    } else if (checkedId == R.id.radiobtnhuge) {

                        stopPreview();

                        Log.d("ssslll>>>--->", "---Huge---" + checkedId);

                        saveSelectedIndex(getApplicationContext(), "selected_index", R.id.radiobtnhuge);
                        tvlyrics.setTextSize(24);
                        tvlyrics2.setTextSize(24);
                        tvlyrics2h.setTextSize(24);
                        tvlyricsh.setTextSize(24);



                        startPreview();
                        clicked = true;

                        startCache(0);

                        changePos(checklyricpos);


                    }

                    alertDialog.dismiss();

                }
            });

            builder.setView(view1);
            builder.setCancelable(false);
            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Checks exactly one button according to the saved id; any stored value that is none of the
     * four ids falls to the last branch and checks Normal.
     */
    public void checklistclick(RadioButton small, RadioButton normal, RadioButton large, RadioButton huge) {

        Log.d("ssslll>>>--->", "---Position---" + getSelectedIndex(getApplicationContext(), "selected_index"));


        if (getSelectedIndex(getApplicationContext(), "selected_index") == R.id.radiobtnsmall) {
            Log.d("ssslll>>>--->", "1---Position---");
            small.setChecked(true);
            normal.setChecked(false);
            large.setChecked(false);
            huge.setChecked(false);
        } else if (getSelectedIndex(getApplicationContext(), "selected_index") == R.id.radiobtnnormal) {
            Log.d("ssslll>>>--->", "2---Position---");
            small.setChecked(false);
            normal.setChecked(true);
            large.setChecked(false);
            huge.setChecked(false);
        } else if (getSelectedIndex(getApplicationContext(), "selected_index") == R.id.radiobtnlarge) {
            Log.d("ssslll>>>--->", "3---Position---");
            small.setChecked(false);
            normal.setChecked(false);
            large.setChecked(true);
            huge.setChecked(false);
        } else if (getSelectedIndex(getApplicationContext(), "selected_index") == R.id.radiobtnhuge) {
            Log.d("ssslll>>>--->", "4---Position---");
            small.setChecked(false);
            normal.setChecked(false);
            large.setChecked(false);
            huge.setChecked(true);
        } else {
            Log.d("ssslll>>>--->", "5---Position---");
            small.setChecked(false);
            normal.setChecked(true);
            large.setChecked(false);
            huge.setChecked(false);
        }
    }


    /**
     * Shows the current txtletter setting and lets the switch flip it. Each toggle saves the value
     * and re-renders, and setLyrics reads the preference again for every line it shows.
     */
    public void changestext(View view) {
        if (relpbar.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();

        } else if (relpbar.getVisibility() == View.GONE) {
            stopPreview();

            AlertDialog.Builder builder = new AlertDialog.Builder(Editing_Video.this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view1 = inflater.inflate(R.layout.letter_changes_dialog, null);

            final TextView textView = view1.findViewById(R.id.letter_changes_text);
            final Switch switchR = view1.findViewById(R.id.switch_changes_text_letter);
            ImageView ivclose = view1.findViewById(R.id.changeletter_dialog_close);

            // The switch is set before its listener is attached, so showing the saved state does
            // not fire a re-render.
            if (getFromSP("txtletter")) {
                Log.d("ccccckkkkvvv--->", "000---true---");
                textView.setText(R.string.cletters);
                switchR.setChecked(true);
            } else if (!getFromSP("txtletter")) {
                Log.d("ccccckkkkvvv--->", "000---false---");
                textView.setText(R.string.dletters);
                switchR.setChecked(false);
            }

            switchR.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        Log.d("ccccckkkkvvv--->", "111---true---");
                        saveInSp("txtletter", true);
                        // setChecked with the value the switch already holds does not notify the
                        // listener again, so this does not loop.
                        switchR.setChecked(true);
                        textView.setText(R.string.cletters);
                    } else if (!isChecked) {
                        Log.d("ccccckkkkvvv--->", "111---false---");
                        saveInSp("txtletter", false);
                        switchR.setChecked(false);
                        textView.setText(R.string.dletters);
                    }

                    // A toggle before this one has started the preview again, so it is stopped
                    // first, as the text size choices do.
                    stopPreview();
                    startPreview();
                    clicked = true;

                    Log.d("kkkfffkkk:::--->", "555---startCache---");
                    startCache(0);
                    changePos(checklyricpos);
                }


            });


            ivclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();

                }
            });

            builder.setView(view1);
            builder.setCancelable(false);
            alertDialog = builder.create();
            alertDialog.show();
        }
    }


    /**
     * Uses the ConnectPreferences file, separate from the PROJECT_NAME file of saveInSp; it is
     * static, so the caller supplies the Context.
     */
    public static void saveSelectedIndex(Context context, String key, int value) {
        Log.e("Utils", "Saving:" + key + ":" + value);

        SharedPreferences sharedPref = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Returns 1 when nothing has been saved under the key.
     */
    public static int getSelectedIndex(Context context, String key) {
        Log.e("Utils", "Get:" + key);

        SharedPreferences sharedPref = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        return sharedPref.getInt(key, 1);
    }

    /**
     * Toggles the corner panel; its button shows the orange icon and text while the panel is open
     * and white while closed. closePos forces the closed look.
     */
    public void position(View view) {

        if (relpbar.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
        } else if (relpbar.getVisibility() == View.GONE) {
            if (lpos.getVisibility() == View.VISIBLE) {
                lpos.setVisibility(View.INVISIBLE);
                ivpos.setImageResource(R.drawable.small_position);
                ivpos_text.setTextColor(Color.parseColor("#ffffffff"));

            } else {
                lpos.setVisibility(View.VISIBLE);
                ivpos.setImageResource(R.drawable.small_color_position);
                ivpos_text.setTextColor(Color.parseColor("#E64A19"));

            }
        }
    }

    public void font(View view) {

        if (relpbar.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
        } else if (relpbar.getVisibility() == View.GONE) {
            closePos();
            font();
        }
    }

    /**
     * checkcolorselecttion tells the shared colour picker callback what to change: false means
     * text colour, true means background. The current colour seeds the picker.
     */
    public void textcolor(View view) {

        if (relpbar.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
        } else if (relpbar.getVisibility() == View.GONE) {
            checkcolorselecttion = false;
            closePos();
            changes_text_bg_color(context, text_color);
        }
    }

    public void bgcolor(View view) {
        if (relpbar.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
        } else if (relpbar.getVisibility() == View.GONE) {
            checkcolorselecttion = true;
            closePos();
            changes_text_bg_color(context, bg_color);
        }
    }

    /**
     * Only the OK button applies a colour; live selection and cancel do nothing. The chosen colour
     * goes to all four caption views and the stored field, and forces a full re-render. The
     * preview timer keeps running, so the current frame shows the change at once.
     */
    public void changes_text_bg_color(Context context, int color) {

        ColorPickerDialogBuilder.with(context)
                .setTitle("Choose color")
                .initialColor(color)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })


                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        if (checkcolorselecttion) {
                            StringBuilder builder = new StringBuilder();
                            // The background goes through a hex string: opaque red 0xFFFF0000
                            // becomes "#FFFF0000", which parseColor turns back into the same
                            // value.
                            builder.append("#" + Integer.toHexString(selectedColor).toUpperCase());
                            tvlyrics.setBackgroundColor(Color.parseColor(builder.toString()));
                            tvlyrics2.setBackgroundColor(Color.parseColor(builder.toString()));
                            bg_color = selectedColor;
                            tvlyricsh.setBackgroundColor(Color.parseColor(builder.toString()));
                            tvlyrics2h.setBackgroundColor(Color.parseColor(builder.toString()));
                        } else if (!checkcolorselecttion) {
                            tvlyrics.setTextColor(selectedColor);
                            tvlyrics2.setTextColor(selectedColor);
                            text_color = selectedColor;
                            tvlyricsh.setTextColor(selectedColor);
                            tvlyrics2h.setTextColor(selectedColor);
                        }

                        clicked = true;
                        Log.d("kkkfffkkk:::--->", "222---startCache---");
                        startCache(0);

                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();


    }

    /**
     * Opens a full-screen Dialog with the app theme. Tapping a name loads fonts/<name>.ttf into
     * all four caption views, re-renders and closes. The font button stays highlighted while the
     * dialog is open, and the dismiss listener resets it after either the close icon or a
     * selection.
     */
    private void font() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.font_dialog, null, false);
        final Dialog dialog = new Dialog(context, R.style.AppTheme);
        dialog.setCancelable(false);
        dialog.setContentView(rowView);

        ListView lv = rowView.findViewById(R.id.spinlist);
        ListViewAdapter adapter = new ListViewAdapter(context, Constant.font);
        lv.setAdapter(adapter);

        ImageView ivclose = rowView.findViewById(R.id.ivclose);
        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Constant.fontname = Constant.font[position];
                externalFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + Constant.fontname + ".ttf");
                tvlyrics.setTypeface(externalFont);
                tvlyrics2.setTypeface(externalFont);
                tvlyricsh.setTypeface(externalFont);
                tvlyrics2h.setTypeface(externalFont);
                clicked = true;

                Log.d("kkkfffkkk:::--->", "111---startCache---");
                startCache(0);

                dialog.dismiss();

            }
        });

        dialog.show();

        ivfont.setImageResource(R.drawable.small_color_font);
        ivfont_text.setTextColor(Color.parseColor("#E64A19"));

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                ivfont.setImageResource(R.drawable.small_font);
                ivfont_text.setTextColor(Color.parseColor("#ffffffff"));
            }
        });
    }

    /**
     * Pins both caption layouts to the top-left corner at their current height, half the capture
     * height. The gap is 100/1080 of the width on the right and 20/1920 of the height at the top.
     * A new params object drops the alignment rules of the previous corner, so right or bottom
     * alignment does not carry over.
     */
    public void tleft(View view) {
        if (relpbar.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
        } else if (relpbar.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, llyrics.getLayoutParams().height);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            llyrics.setLayoutParams(params);
            llyrics.setHorizontalGravity(Gravity.START);
            llyrics.setVerticalGravity(Gravity.TOP);
            llyricsh.setLayoutParams(params);
            llyricsh.setHorizontalGravity(Gravity.START);
            llyricsh.setVerticalGravity(Gravity.TOP);
            llyrics.setPadding(0, (height * 20) / 1920, (width * 100) / 1080, 0);
            llyricsh.setPadding(0, (height * 20) / 1920, (width * 100) / 1080, 0);

            // Stopping before starting keeps a single timer loop; checklyricpos remembers the
            // corner so later dialogs can re-highlight it.
            stopPreview();
            startPreview();
            clicked = true;
            Log.d("kkkfffkkk:::--->", "333---startCache---");
            startCache(0);
            changePos(0);
            checklyricpos = 0;
        }
    }

    /**
     * Mirror of tleft: aligned top-right with end gravity, and the horizontal gap moves to the
     * left side.
     */
    public void tright(View view) {
        if (relpbar.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
        } else if (relpbar.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, llyrics.getLayoutParams().height);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            llyrics.setLayoutParams(params);
            llyrics.setHorizontalGravity(Gravity.END);
            llyrics.setVerticalGravity(Gravity.TOP);
            llyricsh.setLayoutParams(params);
            llyricsh.setHorizontalGravity(Gravity.END);
            llyricsh.setVerticalGravity(Gravity.TOP);
            llyrics.setPadding((width * 100) / 1080, (height * 20) / 1920, 0, 0);
            llyricsh.setPadding((width * 100) / 1080, (height * 20) / 1920, 0, 0);

            stopPreview();
            startPreview();
            clicked = true;
            Log.d("kkkfffkkk:::--->", "444---startCache---");
            startCache(0);
            changePos(1);
            checklyricpos = 1;

        }
    }

    /**
     * Bottom-left variant: aligned to the parent bottom, and the vertical gap moves to the bottom
     * padding.
     */
    public void bleft(View view) {
        if (relpbar.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
        } else if (relpbar.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, llyrics.getLayoutParams().height);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            llyrics.setLayoutParams(params);
            llyrics.setHorizontalGravity(Gravity.START);
            llyrics.setVerticalGravity(Gravity.BOTTOM);
            llyricsh.setLayoutParams(params);
            llyricsh.setHorizontalGravity(Gravity.START);
            llyricsh.setVerticalGravity(Gravity.BOTTOM);
            llyrics.setPadding(0, 0, (width * 100) / 1080, (height * 20) / 1920);
            llyricsh.setPadding(0, 0, (width * 100) / 1080, (height * 20) / 1920);

            stopPreview();
            startPreview();
            clicked = true;
            Log.d("kkkfffkkk:::--->", "555---startCache---");
            startCache(0);
            changePos(2);
            checklyricpos = 2;
        }
    }

    /**
     * Bottom-right variant: aligned bottom and right, with the gaps on the left and bottom sides.
     */
    public void bright(View view) {
        if (relpbar.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
        } else if (relpbar.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, llyrics.getLayoutParams().height);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            llyrics.setLayoutParams(params);
            llyrics.setHorizontalGravity(Gravity.END);
            llyrics.setVerticalGravity(Gravity.BOTTOM);
            llyricsh.setLayoutParams(params);
            llyricsh.setHorizontalGravity(Gravity.END);
            llyricsh.setVerticalGravity(Gravity.BOTTOM);
            llyrics.setPadding((width * 100) / 1080, 0, 0, (height * 20) / 1920);
            llyricsh.setPadding((width * 100) / 1080, 0, 0, (height * 20) / 1920);

            stopPreview();
            startPreview();
            clicked = true;
            Log.d("kkkfffkkk:::--->", "666---startCache---");
            startCache(0);
            changePos(3);
            checklyricpos = 3;
        }
    }

    /**
     * Returns the corner panel and its button to the closed look; called before opening the font
     * and colour pickers.
     */
    public void closePos() {
        lpos.setVisibility(View.INVISIBLE);
        ivpos.setImageResource(R.drawable.small_position);
        ivpos_text.setTextColor(Color.parseColor("#ffffffff"));

    }

    /**
     * Only swaps the four corner icons to highlight one; it does not move the layout. A value
     * outside 0 to 3 leaves the icons unchanged.
     */
    public void changePos(int corner) {
        switch (corner) {
            case 0:
                ivtl.setImageResource(R.drawable.t_left_press);
                ivtr.setImageResource(R.drawable.t_rgt);
                ivbl.setImageResource(R.drawable.b_left);
                ivbr.setImageResource(R.drawable.b_rgt);
                break;
            case 1:
                ivtl.setImageResource(R.drawable.t_left);
                ivtr.setImageResource(R.drawable.t_rgt_press);
                ivbl.setImageResource(R.drawable.b_left);
                ivbr.setImageResource(R.drawable.b_rgt);
                break;
            case 2:
                ivtl.setImageResource(R.drawable.t_left);
                ivtr.setImageResource(R.drawable.t_rgt);
                ivbl.setImageResource(R.drawable.b_left_press);
                ivbr.setImageResource(R.drawable.b_rgt);
                break;
            case 3:
                ivtl.setImageResource(R.drawable.t_left);
                ivtr.setImageResource(R.drawable.t_rgt);
                ivbl.setImageResource(R.drawable.b_left);
                ivbr.setImageResource(R.drawable.b_rgt_press);
                break;
        }
    }

    // Draws the view on the UI thread and waits briefly for the drawing to complete
    public static Bitmap getBitmapFromView(Activity context, View view) {
        // The bitmap takes the view's current size. Called from ImageCreator's background thread,
        // the 100 ms sleep also paces captures, so a 34-frame batch takes at least 3.4 s and the
        // hidden animation advances between snapshots.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(returnedBitmap);

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                view.draw(canvas);

            }
        });
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.d("ERRORRRR", e.getMessage());
        }
        return returnedBitmap;
    }

    /**
     * Callback from ImageCreator carrying the next frame number and the bitmaps captured in the
     * batch.
     */
    private interface Responsee {
        void onFinished(int index, ArrayList<Bitmap> allbitmap);
    }

    /**
     * Takes one batch of snapshots of the hidden caption layout. icount is the number of the first
     * frame; returncount ends as icount plus the snapshots taken, so a batch starting at 34
     * reports 68, which becomes the start of the next batch.
     */
    public class ImageCreator extends AsyncTask<Void, Void, Void> {
        Context context;
        int icount, returncount;
        File file;
        Responsee response;
        ArrayList<Bitmap> albitmap = new ArrayList<>();

        public ImageCreator(Context context, int count, Responsee response) {
            this.context = context;
            this.response = response;
            this.icount = count;
            this.returncount = this.icount;
            file = new File(Helper.getPath(context), "temp");
            file.mkdirs();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            albitmap.clear();
            Log.d("dddkkkddd---->", "---tvlyricsh---clearAnim---");
            tvlyricsh.clearAnimation();
            Log.d("dddkkkddd---->", "---tvlyrics2h---clearAnim---");
            tvlyrics2h.clearAnimation();
            tvlyrics2h.setText("");
            tvlyrics2h.setVisibility(View.GONE);
            // Runs on the UI thread and loads the count-th background and lyric, where count is
            // the number of finished batches, so batch k shows image k with lyric k. The full
            // chain therefore needs at least eight backgrounds and eight lyrics. setLyricsHidden
            // then starts the animation that the snapshots record.
            ivmainh.setImageURI(Uri.parse(blurDir.getAbsolutePath() + "/image" + count + ".jpg"));
            setLyricsHidden(allyrics.get(count));
        }

        @Override
        public Void doInBackground(Void... arg0) {
            // Captures 34 frames of the hidden layout per batch
            for (int i = icount; i < icount + 34; i++) {
                // After cancel(true), the remaining steps are skipped, and AsyncTask does not call
                // onPostExecute for a cancelled task, so a cancelled batch never starts a saver.
                if (!isCancelled()) {

                    this.returncount++;


                    albitmap.add(getBitmapFromView((Activity) context, relcaptureh));


                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            Log.d("kkkfffkkk:::--->", "000---onFinished---" + returncount);
            response.onFinished(returncount, albitmap);
        }

    }

    /**
     * Writes one batch to temp/image<i>.jpg, numbered from count - 34; for count 68 the files are
     * image34 to image67. Each bitmap is resized, centre-cropped to VIDEO_WIDTH by VIDEO_HEIGHT
     * and saved as JPEG at quality 50.
     */
    public static class FrameImageSaver extends AsyncTask<Void, Void, Void> {
        Context context;
        int bitmapIndex = 0, inumber;
        File file;
        Response response;
        ArrayList<Bitmap> albitmap;
        Bitmap bitmap;

        public FrameImageSaver(Context context, File file, ArrayList<Bitmap> allbitmap, int count, Response response) {
            this.context = context;
            this.file = file;
            this.response = response;
            this.inumber = count - 34;
            this.albitmap = allbitmap;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public Void doInBackground(Void... arg0) {

            // i gives the file number, while bitmapIndex walks the list from 0.
            for (int i = inumber; i < inumber + albitmap.size(); i++) {
                if (!isCancelled()) {

                    bitmap = Helper.resize(albitmap.get(bitmapIndex), Constant.VIDEO_WIDTH, Constant.VIDEO_HEIGHT);
                    bitmap = ScalingUtilities.scaleCenterCrop(bitmap, Constant.VIDEO_WIDTH, Constant.VIDEO_HEIGHT);

                    File f = new File(file + "/image" + i + ".jpg");
                    try {
                        // A file left from an earlier run is removed before writing; a failed
                        // write is only logged and the loop moves on to the next bitmap.
                        if (f.exists()) {
                            f.delete();
                        }
                        FileOutputStream fos = new FileOutputStream(f);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                        fos.close();
                    } catch (Exception e1) {
                        Helper.showLog("PPP", e1.toString());
                    }
                    bitmapIndex++;

                }
            }
            return null;

        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // onPostExecute runs on the UI thread, where the callback in startCache decides
            // whether to chain another batch.
            response.onFinished();
        }

        public interface Response {
            void onFinished();
        }
    }

    // Captures and saves frames in batches, chaining the next batch until eight are done
    public void startCache(int startCount) {

        Log.d("kkkfffkkk:::--->", "---startCache---" + startCount);

        // clicked marks a restart after a style change. Running tasks are cancelled, temp is
        // emptied and the counters are zeroed, so frames from an old style never mix with new
        // ones.
        if (clicked) {

            if (icreator != null) {
                icreator.cancel(true);
            }
            if (fisaver != null) {
                fisaver.cancel(true);
            }

            File tempDir = new File(Helper.getPath(context), "temp");
            tempDir.mkdirs();
            Helper.deleteFolder(tempDir);

            count = 0;
            image_count = 0;
            clicked = false;
            finishedAllWork = false;

            Helper.showLog("CCC", "All Reset...");
        }

        icreator = null;
        fisaver = null;

        final File output = new File(Helper.getPath(context), "temp");
        output.mkdirs();

        icreator = new ImageCreator(context, startCount, new Responsee() {
            @Override
            public void onFinished(int index, ArrayList<Bitmap> allbitmap) {


                Log.d("kkkfffkkk:::--->", "---onFinished---" + index);


                // Carries the next frame number into the saver and then into the next startCache
                // call.
                image_count = index;

                fisaver = new FrameImageSaver(context, output, allbitmap, image_count, new FrameImageSaver.Response() {
                    @Override
                    public void onFinished() {
                        Helper.showLog("CCC", image_count + " saved");
                        ++count;



                        // Eight batches of 34 give 272 frames, image0 to image271, built from the
                        // first eight backgrounds and lyrics.
                        if (count < 8) {
                            Log.d("kkkfffkkk:::--->", "777---startCache---" + image_count);
                            startCache(image_count);



                        } else {
                            Log.d("kkkfffkkk:::--->", "---finishedAllWork---" + true);
                            finishedAllWork = true;

                            // If Done was pressed before the work finished, the overlay is still
                            // visible and this moves on to playback; otherwise a later Done press
                            // finds finishedAllWork set.
                            if (relpbar.getVisibility() == View.VISIBLE) {
                                onImagesCreated();
                            }
                        }
                    }
                });
                fisaver.execute();
            }
        });

        icreator.execute();


    }

    /**
     * Hides the overlay and black view, passes fps through Constant, and opens Play_FinalVideo,
     * clearing activities above it. finish() removes the editor from the back stack. With fps at
     * zero, only a message is shown and the editor stays.
     */
    public void onImagesCreated() {

        Log.d("kkkfffkkk:::--->", "---888---" + finishedAllWork);


        vblack.setVisibility(View.GONE);
        relpbar.setVisibility(View.GONE);
        Constant.fps = fps;
        if (Constant.fps != 0) {
            Constant.from = 0;
            Log.d("vvvsss:::--->", "---Go To Play Activity---");
            startActivity(new Intent(context, Play_FinalVideo.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        } else {
            Helper.show(context, "FPS can't be 0.");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.donefile, menu);
        return true;
    }

    /**
     * The done item follows the same rule as the Done button; the method returns true for every
     * item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_nav_done) {
            if (relpbar.getVisibility() == View.VISIBLE) {
                Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
            } else if (relpbar.getVisibility() == View.GONE) {

                stopPreview();

                relpbar.setVisibility(View.VISIBLE);
                Log.d("kkkfffkkk:::--->", "---777---" + finishedAllWork);
                if (finishedAllWork) {
                    onImagesCreated();
                }


            }

            return true;
        }
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return true;


    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Leaving is refused while the overlay is visible; otherwise the user is asked to confirm
     * first.
     */
    @Override
    public void onBackPressed() {
        if (relpbar.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
        } else if (relpbar.getVisibility() == View.GONE) {
            exitDialogBox();
        }

    }

    /**
     * "Stay Here" only closes the dialog. "Go Back" stops the preview, cancels both tasks, deletes
     * the temp frames and zeroes the counters so no half-rendered work remains, then opens
     * HomePage and finishes. Any exception during cleanup is ignored, so navigation still happens.
     */
    public void exitDialogBox() {
        AlertDialog alertDialog = new AlertDialog.Builder(Editing_Video.this).create();
        alertDialog.setMessage("Please Save Video Before Exit...");
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                "Stay Here",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();


                    }
                });


        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                "Go Back",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();


                    try {


                        stopPreview();

                        if (icreator != null) {
                            icreator.cancel(true);
                        }
                        if (fisaver != null) {
                            fisaver.cancel(true);
                        }

                        File tempDir = new File(Helper.getPath(context), "temp");
                        tempDir.mkdirs();
                        Helper.deleteFolder(tempDir);

                        count = 0;
                        image_count = 0;
                        clicked = false;
                        finishedAllWork = false;

                        Helper.showLog("CCC", "All Reset...");


                    } catch (Exception e) {
                    }


                    startActivity(new Intent(getApplicationContext(), HomePage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                }
                });
                alertDialog.show();
        }
}
