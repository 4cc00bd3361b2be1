package com.torvilio.lyricalvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilio.lyricalvideomaker.Main_Activities.Editing_Video;
import com.torvilio.lyricalvideomaker.Main_Activities.Select_Photos;
import com.torvilio.lyricalvideomaker.Main_Activities.Select_VSize;
import com.torvilio.lyricalvideomaker.Main_Activities.Songs_List;
import com.torvilio.lyricalvideomaker.Main_Activities.Swap_Photos;
import com.torvilio.lyricalvideomaker.View_Activities.HomePage;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the host does for the app under Robolectric: open started screens, run the looper, touch. */
public class AppFlow {

    /** The screen that `from` started last, created and resumed as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper, its clock going with real time, until done or the time is up. */
    public static void pump(BooleanSupplier done, long timeoutSeconds) {
        long last = System.currentTimeMillis(), deadline = last + timeoutSeconds * 1000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", last < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for `from` to start a screen and opens it. */
    public static <T extends Activity> T await(Activity from, Class<T> screen, long timeoutSeconds) {
        pump(() -> shadowOf(from).peekNextStartedActivity() != null, timeoutSeconds);
        return next(from, screen);
    }

    /** A finger down and up on the middle of a view, dispatched to `target`. */
    public static void tap(View target, View view) {
        int[] where = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(where);
        target.getLocationInWindow(origin);
        float x = where[0] - origin[0] + view.getWidth() / 2f, y = where[1] - origin[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at a RecyclerView position. */
    public static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not shown", holder);
        tap(list, holder.itemView);
    }

    /** Distinct colours of the photos in the Camera folder, newest first. */
    public static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN,
            Color.MAGENTA, 0xFFFF8000, 0xFF8000FF, Color.WHITE};

    /** A 200x100 photo of one colour, dated `age` seconds back. */
    public static File photo(String folder, int index, int color, int age) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/photo" + index + ".jpg");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        file.setLastModified(System.currentTimeMillis() - age * 1000L);
        return file;
    }

    /** Nine photos in Camera (COLORS, newest first) and three grey ones in Pictures. */
    public static void gallery() throws IOException {
        for (int i = 0; i < COLORS.length; i++) {
            photo("DCIM/Camera", i, COLORS[i], 100 + i * 10);
        }
        for (int i = 0; i < 3; i++) {
            photo("Pictures", i, Color.GRAY, 100 + i * 10);
        }
    }

    /** HomePage, create a video, a size, and the gallery once it has loaded. */
    public static Select_Photos openGallery(HomePage home, boolean full) {
        home.findViewById(R.id.create).performClick();
        Select_VSize size = next(home, Select_VSize.class);
        size.findViewById(full ? R.id.full : R.id.half).performClick();
        Select_Photos photos = next(size, Select_Photos.class);
        pump(() -> photos.findViewById(R.id.relpbar).getVisibility() == View.GONE, 20);
        return photos;
    }

    /** Picks the first eight photos of the first folder and presses done. */
    public static Swap_Photos pickEight(Select_Photos photos) {
        for (int i = 0; i < 8; i++) {
            tapRow(Select_Photos.rcvphoto, i);
        }
        photos.findViewById(R.id.done).performClick();
        return next(photos, Swap_Photos.class);
    }

    /** Done on Swap_Photos: writes the blur pictures and opens the songs. */
    public static Songs_List blurAndOpenSongs(Swap_Photos swap) {
        swap.findViewById(R.id.done).performClick();
        return await(swap, Songs_List.class, 60);
    }

    /** From HomePage through the photos and the songs to the editor, with the given song. */
    public static Editing_Video openEditing(boolean full, int song) {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        Songs_List songs = blurAndOpenSongs(pickEight(openGallery(home, full)));
        ListView list = songs.findViewById(R.id.lvsongs);
        list.performItemClick(list.getChildAt(song), song, song);
        return await(songs, Editing_Video.class, 10);
    }
}
