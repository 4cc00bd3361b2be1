/*
 * Lets the user arrange the picked photos in a drag-and-drop grid, then renders each photo, in the
 * arranged order, into a picture of the video size and moves on to Songs_List. onCreate copies
 * Select_Photos.alselected into the shared Constant.alswap, and the grid adapter reorders that
 * list in place. Tapping done runs BlurTask. BlurTask empties the blur folder, writes each
 * picture, and rebuilds the public static alBlurPath in the same order. The progress overlay also
 * works as a busy flag, so a tap during a run is ignored.
 */
package com.torvilio.lyricalvideomaker.Main_Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvilio.lyricalvideomaker.ImageUtils.ScalingUtilities;
import com.torvilio.lyricalvideomaker.R;
import com.torvilio.lyricalvideomaker.Utils.Constant;
import com.torvilio.lyricalvideomaker.Utils.Helper;
import com.torvilio.lyricalvideomaker.View_Activities.HomePage;
import com.torvilio.lyricalvideomaker.Views.CheeseDynamicAdapter;
import com.torvilio.lyricalvideomaker.Views.DynamicGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Puts the picked photos in order by drag and drop, then writes one picture per photo, in that
 * order, to "<working folder>/blur/image<i>.jpg": the photo fitted over a blurred copy of itself,
 * at the video size.
 */
public class Swap_Photos extends AppCompatActivity {

    /** Paths of the written pictures, in the arranged order. */
    public static ArrayList<String> alBlurPath = new ArrayList<>();
    Context context;
    RelativeLayout relpbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swap);
        context = Swap_Photos.this;

        TextView appname = findViewById(R.id.appname);
        appname.setTypeface(Typeface.createFromAsset(getAssets(), "font6.TTF"));
        relpbar = findViewById(R.id.relpbar);

        // The grid reorders this list in place, so it always holds the arranged order.
        Constant.alswap = new ArrayList<>(Select_Photos.alselected);
        DynamicGridView gridView = findViewById(R.id.gridswap);
        gridView.setAdapter(new CheeseDynamicAdapter(context, Constant.alswap, 2));

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // relpbar is visible from onPreExecute until onPostExecute. While it is visible a
                // task is already running, so the tap does nothing.
                if (relpbar.getVisibility() == View.GONE) {
                    new BlurTask().execute();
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
     * The photo fitted inside width x height and centred over a copy of itself that is
     * centre-cropped to 1/16 of the size and scaled back up with filtering, which blurs it.
     */
    static Bitmap blurredPicture(String path, int width, int height) {
        // The blurred backdrop and the fitted foreground are both made from this single full-size
        // decode.
        Bitmap photo = BitmapFactory.decodeFile(path);
        // Example: for 720x1280 the blur source is 45x80. max(1, ...) keeps each side at least 1
        // pixel when a size is under 16.
        Bitmap small = ScalingUtilities.scaleCenterCrop(photo, Math.max(1, width / 16), Math.max(1, height / 16));
        Bitmap fitted = Helper.resize(photo, width, height);
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        // A null source rect stretches the whole small bitmap over the full frame. The filtering
        // flag smooths the 16x enlargement into a blur.
        canvas.drawBitmap(small, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        // Centring offsets: a 720x540 fitted photo on a 720x1280 frame is drawn at (0, 370), which
        // leaves blurred bands above and below it.
        canvas.drawBitmap(fitted, (width - fitted.getWidth()) / 2f, (height - fitted.getHeight()) / 2f, null);
        return picture;
    }

    /**
     * The decoding and writing run in doInBackground, off the UI thread. onPreExecute and
     * onPostExecute run on the UI thread and show and hide the overlay.
     */
    class BlurTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            relpbar.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(Void... voids) {
            File blurDir = new File(Helper.getPath(context), "blur");
            // The old pictures are removed first, so no file from an earlier, longer run remains
            // past the new count.
            Helper.deleteFolder(blurDir);
            blurDir.mkdirs();
            // Cleared here and refilled in the loop, index by index with Constant.alswap.
            alBlurPath.clear();
            for (int i = 0; i < Constant.alswap.size(); i++) {
                File out = new File(blurDir, "image" + i + ".jpg");
                try (FileOutputStream fos = new FileOutputStream(out)) {
                    blurredPicture(Constant.alswap.get(i), Constant.VIDEO_WIDTH, Constant.VIDEO_HEIGHT)
                            .compress(Bitmap.CompressFormat.JPEG, 90, fos);
                } catch (IOException e) {
                    // A failed write is only logged. Its path is still added below, so alBlurPath
                    // keeps one entry per photo and index i still matches photo i.
                    Helper.showLog("EEE", e.toString());
                }
                alBlurPath.add(out.getAbsolutePath());
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            relpbar.setVisibility(View.GONE);
            // CLEAR_TOP and SINGLE_TOP bring up an existing Songs_List and drop the screens above
            // it. This screen then finishes.
            startActivity(new Intent(context, Songs_List.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to HomePage, clearing the screens above it, rather than returning to the photo
        // picker.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), HomePage.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
