/*
 * Checks the saved-videos screen. setUp makes two real clips with ffmpeg in the output folder, a
 * 2-second one dated 60 seconds back and a 3-second one dated 30 seconds back. The list must show
 * them newest first, with mm:ss durations read from the files. Tapping a row sets Constant.from to
 * 1 and plays that file. From there, both the player's My Creation button and back on the list
 * must start HomePage.
 */
package com.torvilio.lyricalvideomaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilio.lyricalvideomaker.Main_Activities.MyCreations;
import com.torvilio.lyricalvideomaker.Main_Activities.Play_FinalVideo;
import com.torvilio.lyricalvideomaker.Utils.Constant;
import com.torvilio.lyricalvideomaker.Utils.Helper;
import com.torvilio.lyricalvideomaker.View_Activities.HomePage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {
    File older, newer;

    @Before
    public void setUp() throws Exception {
        Device.install();
        File output = new File(Helper.getOutputPath(RuntimeEnvironment.getApplication()));
        older = video(output, "1000.mp4", 2, 60);
        newer = video(output, "2000.mp4", 3, 30);
    }

    static File video(File folder, String name, int seconds, int age) throws Exception {
        File file = new File(folder, name);
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=64x64:rate=10",
                "-t", String.valueOf(seconds), "-pix_fmt", "yuv420p", file.getAbsolutePath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        // Backdating by `age` seconds sets the list's order: 1000.mp4 ends up older than 2000.mp4.
        file.setLastModified(System.currentTimeMillis() - age * 1000L);
        return file;
    }

    static String text(RecyclerView list, int position, int id) {
        // The row must be laid out; findViewHolderForAdapterPosition returns null for rows not
        // shown.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheVideosNewestFirstAndPlaysTheTappedOne() {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        home.findViewById(R.id.mycreation).performClick();
        MyCreations creations = AppFlow.next(home, MyCreations.class);
        RecyclerView list = creations.findViewById(R.id.rcvcreations);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("2000.mp4", text(list, 0, R.id.tvtitle));
        // The 3-second clip is shown as 00:03, from its real duration rather than its name.
        assertEquals("00:03", text(list, 0, R.id.tvduration));
        assertEquals("1000.mp4", text(list, 1, R.id.tvtitle));
        assertEquals("00:02", text(list, 1, R.id.tvduration));

        // Row 1 is the older 2-second clip.
        AppFlow.tapRow(list, 1);
        // from becomes 1 on this path. The player's My Creation button then starts HomePage, where
        // the path after the editor in VideoTest starts MyCreations.
        assertEquals(1, Constant.from);
        Play_FinalVideo play = AppFlow.next(creations, Play_FinalVideo.class);
        ShadowVideoView player = shadowOf((VideoView) play.findViewById(R.id.mpw_video_player));
        assertEquals(older.getAbsolutePath(), player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        play.findViewById(R.id.play_video_my_creation).performClick();
        AppFlow.next(play, HomePage.class);
        creations.onBackPressed();
        AppFlow.next(creations, HomePage.class);
    }
}
