/*
 * Checks the reorder grid of Swap_Photos and the blurred pictures written from it. A drag moves a
 * photo, Constant.alswap follows the new order, and the pictures under Helper.getPath()/blur keep
 * that order at the chosen video size. drag feeds raw touch events so the grid's own long-press
 * handling runs, and assertColor allows some error since blurring and JPEG shift colours.
 */
package com.torvilio.lyricalvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.torvilio.lyricalvideomaker.Main_Activities.Swap_Photos;
import com.torvilio.lyricalvideomaker.Utils.Constant;
import com.torvilio.lyricalvideomaker.Utils.Helper;
import com.torvilio.lyricalvideomaker.View_Activities.HomePage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class SwapTest {
    HomePage home;

    @Before
    public void setUp() throws Exception {
        Device.install();
        AppFlow.gallery();
        home = Robolectric.buildActivity(HomePage.class).setup().get();
    }

    /**
     * Compares blue (shift 0), green (8) and red (16), ignoring alpha, and allows each channel to
     * differ by at most 19. For example, 0xFFFF0000 against 0xFFEE0505 differs by 17 in red and 5
     * in the others, so it passes.
     */
    static void assertColor(int expected, int actual) {
        for (int shift = 0; shift <= 16; shift += 8) {
            int e = (expected >> shift) & 0xFF, a = (actual >> shift) & 0xFF;
            assertTrue(Integer.toHexString(expected) + " != " + Integer.toHexString(actual), Math.abs(e - a) < 20);
        }
    }

    /** Long press on one cell, then lift the finger over another. */
    static void drag(GridView grid, int from, int to) {
        // Cells are taken by child index, so from and to must be laid-out children. Their
        // coordinates are relative to the grid, which is what it expects for events it is
        // dispatched.
        View source = grid.getChildAt(from), target = grid.getChildAt(to);
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                source.getX() + source.getWidth() / 2f, source.getY() + source.getHeight() / 2f, 0));
        // Holding the press for a second of looper time passes the platform's long-press timeout,
        // so the drag begins before the finger moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        float x = target.getX() + target.getWidth() / 2f, y = target.getY() + target.getHeight() / 2f;
        now = SystemClock.uptimeMillis();
        // The move and the lift share one timestamp at the target's centre. The final idle runs
        // whatever the drop posted.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w320dp-h800dp")
    public void draggedOrderIsWrittenAsBlurPictures() {
        Swap_Photos swap = AppFlow.pickEight(AppFlow.openGallery(home, false));
        GridView grid = swap.findViewById(R.id.gridswap);
        assertEquals(8, grid.getCount());
        // Dragging cell 7 onto cell 0 inserts photo7 first and shifts the rest down one, rather
        // than swapping the two.
        drag(grid, 7, 0);
        assertTrue(Constant.alswap.get(0).endsWith("photo7.jpg"));
        assertTrue(Constant.alswap.get(1).endsWith("photo0.jpg"));

        AppFlow.blurAndOpenSongs(swap);
        // Maps each blur picture to its source photo. For example, image0 comes from photo7 and
        // image1 from photo0.
        int[] order = {7, 0, 1, 2, 3, 4, 5, 6};
        File blur = new File(Helper.getPath(swap), "blur");
        assertEquals(8, Swap_Photos.alBlurPath.size());
        for (int i = 0; i < 8; i++) {
            File picture = new File(blur, "image" + i + ".jpg");
            assertEquals(picture.getAbsolutePath(), Swap_Photos.alBlurPath.get(i));
            Bitmap bitmap = BitmapFactory.decodeFile(picture.getAbsolutePath());
            // The non-full size gives square 720x720 pictures.
            assertEquals(720, bitmap.getWidth());
            assertEquals(720, bitmap.getHeight());
            // the 200x100 photo fills the middle band, its blurred copy the bands above and below
            assertColor(AppFlow.COLORS[order[i]], bitmap.getPixel(360, 360));
            // The pixel at (360, 40) lies in the top band.
            assertColor(AppFlow.COLORS[order[i]], bitmap.getPixel(360, 40));
        }
    }

    @Test
    public void blurPicturesOfTheFullSizeArePortrait() {
        Swap_Photos swap = AppFlow.pickEight(AppFlow.openGallery(home, true));
        AppFlow.blurAndOpenSongs(swap);
        // Without a drag, index 3 is still the fourth photo. Its 1080x1920 picture must be yellow
        // at the centre, (540, 960).
        Bitmap bitmap = BitmapFactory.decodeFile(Swap_Photos.alBlurPath.get(3));
        assertEquals(1080, bitmap.getWidth());
        assertEquals(1920, bitmap.getHeight());
        assertColor(Color.YELLOW, bitmap.getPixel(540, 960));
    }
}
