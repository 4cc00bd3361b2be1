/*
 * Drives the photo-picking screen under Robolectric from a fresh HomePage, checking the gallery
 * folders, the eight-photo limit with its toasts, and the hand-over to Swap_Photos. Each test
 * first installs the device setup and runs AppFlow.gallery(), then builds HomePage. The tests read
 * the screen's static lists and Constant fields directly, so those fields carry the state from one
 * step to the next.
 */
package com.torvilio.lyricalvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilio.lyricalvideomaker.Main_Activities.Select_Photos;
import com.torvilio.lyricalvideomaker.Main_Activities.Select_VSize;
import com.torvilio.lyricalvideomaker.Main_Activities.Swap_Photos;
import com.torvilio.lyricalvideomaker.Utils.Constant;
import com.torvilio.lyricalvideomaker.View_Activities.HomePage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest {
    HomePage home;

    /**
     * Device.install() runs before the activity is built so that the gallery provider and graphics
     * set-up exist before any screen needs them.
     */
    @Before
    public void setUp() throws Exception {
        Device.install();
        AppFlow.gallery();
        home = Robolectric.buildActivity(HomePage.class).setup().get();
    }

    @Test
    public void pickEightPhotosFromTheGalleryFolders() {
        // With false the video size is 720x720, while the full size tested below gives 1080x1920.
        Select_Photos photos = AppFlow.openGallery(home, false);
        assertEquals(720, Constant.VIDEO_WIDTH);
        assertEquals(720, Constant.VIDEO_HEIGHT);
        RecyclerView folders = photos.findViewById(R.id.rcvfolder);
        // The gallery has two folder rows, and the photo grid starts with all nine photos.
        assertEquals(2, folders.getAdapter().getItemCount());
        assertEquals(9, Select_Photos.rcvphoto.getAdapter().getItemCount());

        // Tapping folder row 1 sets fitem to 1 and narrows the grid to its 3 photos, and row 0
        // brings back all 9.
        AppFlow.tapRow(folders, 1);
        assertEquals(1, Select_Photos.fitem);
        assertEquals(3, Select_Photos.rcvphoto.getAdapter().getItemCount());
        AppFlow.tapRow(folders, 0);
        assertEquals(9, Select_Photos.rcvphoto.getAdapter().getItemCount());

        // Nine taps try to pick one photo too many, so the ninth is refused with a toast. Eight
        // stay, kept in tap order so photo0.jpg comes first, and the ninth row's selection mark
        // stays GONE.
        for (int i = 0; i < 9; i++) {
            AppFlow.tapRow(Select_Photos.rcvphoto, i);
        }
        assertEquals("Select total 8 images to make a video", ShadowToast.getTextOfLatestToast());
        assertEquals(8, Select_Photos.alselected.size());
        assertEquals(new File(Select_Photos.alselected.get(0)).getName(), "photo0.jpg");
        assertEquals(View.VISIBLE, Select_Photos.rcvselected.getVisibility());
        assertEquals(8, Select_Photos.rcvselected.getAdapter().getItemCount());
        View ninth = Select_Photos.rcvphoto.findViewHolderForAdapterPosition(8).itemView;
        assertEquals(View.GONE, ninth.findViewById(R.id.relselected).getVisibility());

        // Tapping photo0 again deselects it, leaving 7. With seven, the done button and the menu
        // item refuse with toasts that differ only in letter case, and no activity starts.
        AppFlow.tapRow(Select_Photos.rcvphoto, 0);
        assertEquals(7, Select_Photos.alselected.size());
        photos.findViewById(R.id.done).performClick();
        assertEquals("Select Only 8 Images To Make A Video", ShadowToast.getTextOfLatestToast());
        shadowOf(photos).clickMenuItem(R.id.action_nav_done);
        assertEquals("Select Total 8 Images To Make A Video", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(photos).getNextStartedActivity());

        // Picking row 8 brings the count back to eight, after which both the menu item and the
        // done button start Swap_Photos.
        AppFlow.tapRow(Select_Photos.rcvphoto, 8);
        shadowOf(photos).clickMenuItem(R.id.action_nav_done);
        AppFlow.next(photos, Swap_Photos.class);
        photos.findViewById(R.id.done).performClick();
        AppFlow.next(photos, Swap_Photos.class);
    }

    /**
     * Leftover values are planted first to show that opening the gallery for a new project clears
     * the selection and the audio path.
     */
    @Test
    public void fullSizeIsPortraitAndANewProjectStartsEmpty() {
        Select_Photos.alselected.add("left over");
        Constant.audioPath = "left over";
        AppFlow.openGallery(home, true);
        assertEquals(1080, Constant.VIDEO_WIDTH);
        assertEquals(1920, Constant.VIDEO_HEIGHT);
        assertEquals(0, Select_Photos.alselected.size());
        assertNull(Constant.audioPath);
    }

    /**
     * Pressing back on the size screen starts HomePage rather than only finishing.
     */
    @Test
    public void backFromTheSizeGoesHome() {
        home.findViewById(R.id.create).performClick();
        Select_VSize size = AppFlow.next(home, Select_VSize.class);
        size.onBackPressed();
        AppFlow.next(size, HomePage.class);
    }
}
