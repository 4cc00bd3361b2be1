/*
 * Covers the end of the flow, from captured frames to the finished MP4 in Play_FinalVideo, using
 * real ffmpeg and ffprobe processes on the host to make inputs and inspect outputs. One test
 * reaches the editor through AppFlow and lets it capture. The others write 272 test-pattern frames
 * straight into the working folder's temp with frames(), set the Constant statics first, and build
 * Play_FinalVideo with no intent. awaitVideo pumps the main looper until the video layout shows.
 * The remaining tests cover failure, a song with huge tags, a blocked output folder and
 * Helper.copyFile truncation.
 */
package com.torvilio.lyricalvideomaker.Main_Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import com.torvilio.lyricalvideomaker.AppFlow;
import com.torvilio.lyricalvideomaker.R;
import com.torvilio.lyricalvideomaker.Utils.Constant;
import com.torvilio.lyricalvideomaker.Utils.Helper;
import com.torvilio.lyricalvideomaker.View_Activities.Exit_Appwall;
import com.torvilio.lyricalvideomaker.View_Activities.HomePage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Before
    public void setUp() throws Exception {
        Device.install();
        AppFlow.gallery();
    }

    /** ffprobe's answer for one file: codec, size and duration of each stream, one per line. */
    static String probe(File video) throws Exception {
        // With compact=p=0:nk=1 each section prints its values joined by "|" with no names or
        // keys. A video stream reads like "h264|video|720|720", and the format's duration is the
        // last line. Error output is merged in so it appears in assertion messages.
        Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                "stream=codec_type,codec_name,width,height:format=duration", "-of", "compact=p=0:nk=1",
                video.getAbsolutePath()).redirectErrorStream(true).start();
        return new String(ffprobe.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Opens Play_FinalVideo from `from` and waits until the made video plays. */
    static Play_FinalVideo awaitVideo(android.app.Activity from) {
        // A null `from` builds the screen directly, as the frames() tests need. Encoding may take
        // up to 180 seconds before linearVideo turns visible.
        Play_FinalVideo play = from == null ? Robolectric.buildActivity(Play_FinalVideo.class).setup().get()
                : AppFlow.await(from, Play_FinalVideo.class, 10);
        AppFlow.pump(() -> play.findViewById(R.id.linearVideo).getVisibility() == View.VISIBLE, 180);
        return play;
    }

    static File onlyVideo(Play_FinalVideo play) {
        File[] made = new File(Helper.getOutputPath(play)).listFiles();
        // The output folder must hold exactly one file, named by digits only plus .mp4.
        assertEquals(1, made.length);
        assertTrue(made[0].getName().matches("\\d+\\.mp4"));
        return made[0];
    }

    /** 272 frames of `size` in the working folder's temp, as the editor leaves them, for a new video. */
    static File frames(int width, int height, String size) throws Exception {
        Constant.VIDEO_WIDTH = width;
        Constant.VIDEO_HEIGHT = height;
        Constant.from = 0;
        File temp = new File(Helper.getPath(RuntimeEnvironment.getApplication()), "temp");
        temp.mkdirs();
        // testsrc renders a moving pattern at 10 frames a second. -start_number 0 names the 272
        // files image0.jpg to image271.jpg.
        Process frames = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=" + size + ":rate=10",
                "-frames:v", "272", "-start_number", "0", temp + "/image%d.jpg").inheritIO().start();
        assertEquals(0, frames.waitFor());
        // Returns the working folder, the parent of temp.
        return temp.getParentFile();
    }

    static int countNear(Bitmap bitmap, int color, int top, int bottom) {
        int count = 0;
        // Samples every second row and column of [top, bottom) and counts pixels whose summed RGB
        // distance from the colour is under 40, which tolerates JPEG shifts. For a 720-wide frame,
        // rows 360 to 720 give 360 × 180 = 64,800 samples.
        for (int y = top; y < bottom; y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                int p = bitmap.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                        + Math.abs(Color.blue(p) - Color.blue(color)) < 40) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void capturedFramesBecomeAVideoWithTheSong() throws Exception {
        Editing_Video edit = AppFlow.openEditing(false, 2);
        AppFlow.pump(() -> edit.icreator != null, 10);
        // a sliding lyric shows in every frame, whichever moment of its animation is captured
        edit.changeToTextTheme(null);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mylistsong11)).performItemClick(null, 7, 7);
        int lime = Color.HSVToColor(new float[]{90, 1, 1});
        edit.bgcolor(null);
        EditingTest.pickColor(lime);
        edit.bright(null);
        // Capturing every frame may take up to 180 seconds.
        AppFlow.pump(() -> edit.finishedAllWork, 180);

        File temp = new File(Helper.getPath(edit), "temp");
        // Half size gives 720x720 frames, exactly 272 of them, numbered from 0.
        assertEquals(272, temp.list().length);
        for (int i = 0; i < 272; i++) {
            assertTrue(new File(temp, "image" + i + ".jpg").exists());
        }
        Bitmap frame = BitmapFactory.decodeFile(new File(temp, "image30.jpg").getAbsolutePath());
        assertEquals(720, frame.getWidth());
        assertEquals(720, frame.getHeight());
        // the lyric's lime background sits in the bottom half only
        assertTrue(countNear(frame, lime, 360, 720) > 500);
        assertEquals(0, countNear(frame, lime, 0, 360));

        edit.findViewById(R.id.done).performClick();
        Play_FinalVideo play = awaitVideo(edit);
        File video = onlyVideo(play);
        String probe = probe(video);
        assertTrue(probe, probe.contains("h264|video|720|720"));
        assertTrue(probe, probe.contains("aac|audio"));
        // After trimming, the (?s) pattern drops everything up to the last newline, leaving only
        // the duration line.
        double seconds = Double.parseDouble(probe.trim().replaceAll("(?s).*\n", ""));
        assertEquals(32, seconds, 1.5);
        // No folder named "_" plus the app name may be left in external storage after saving.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "_" + play.getString(R.string.app_name)).exists());

        ShadowVideoView player = shadowOf((VideoView) play.findViewById(R.id.mpw_video_player));
        assertEquals(video.getAbsolutePath(), player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        play.findViewById(R.id.play_video_share).performClick();
        Intent chooser = shadowOf(play).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));
        play.findViewById(R.id.play_video_my_creation).performClick();
        AppFlow.next(play, MyCreations.class);
        play.findViewById(R.id.exit).performClick();
        AppFlow.next(play, Exit_Appwall.class);
    }

    @Test
    public void withoutASongTheSilentFullSizeVideoIsKept() throws Exception {
        // Full size is 1080x1920, made from 180x320 frames. With no audioPath the video has no
        // audio stream but is still kept.
        frames(1080, 1920, "180x320");
        Constant.audioPath = null;

        Play_FinalVideo play = awaitVideo(null);
        String probe = probe(onlyVideo(play));
        assertTrue(probe, probe.contains("h264|video|1080|1920"));
        assertFalse(probe, probe.contains("audio"));
    }

    @Test
    public void aSongWhoseTagsFillThePipeIsStillLaidUnder() throws Exception {
        File work = frames(720, 720, "64x64");
        // ffmpeg prints each line of the lyrics tag, far more than a pipe holds
        File song = new File(work, "tagged.mp3");
        Process make = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=d=40", "-metadata",
                "lyrics=" + String.join("\n", Collections.nCopies(5000, "la la la")), song.getAbsolutePath()).inheritIO().start();
        assertEquals(0, make.waitFor());
        Constant.audioPath = song.getAbsolutePath();

        String probe = probe(onlyVideo(awaitVideo(null)));
        assertTrue(probe, probe.contains("aac|audio"));
    }

    @Test
    public void aFailedStepSaysSoAndGoesHome() throws Exception {
        // no frames to encode
        Constant.VIDEO_WIDTH = 720;
        Constant.VIDEO_HEIGHT = 720;
        Constant.from = 0;
        Constant.audioPath = null;
        Play_FinalVideo play = Robolectric.buildActivity(Play_FinalVideo.class).setup().get();
        // With no frames the screen shows a failure toast and returns home within 60 seconds.
        AppFlow.await(play, HomePage.class, 60);
        assertEquals("Video Making Failed", ShadowToast.getTextOfLatestToast());

        // frames, but a song that is gone, so laying it under fails
        File work = frames(720, 720, "64x64");
        Constant.audioPath = new File(work, "audio/gone.mp3").getAbsolutePath();
        play = Robolectric.buildActivity(Play_FinalVideo.class).setup().get();
        AppFlow.await(play, HomePage.class, 60);
        // A missing song also sends the screen home, and no video may be left in the output
        // folder.
        assertEquals(0, new File(Helper.getOutputPath(play)).list().length);
    }

    @Test
    public void aVideoThatCannotBeSavedStaysWhereItWasMade() throws Exception {
        File work = frames(720, 720, "64x64");
        Constant.audioPath = null;
        // a plain file holds the output folder's name
        assertTrue(new File(work.getParentFile(), RuntimeEnvironment.getApplication().getString(R.string.app_name)).createNewFile());

        Play_FinalVideo play = awaitVideo(null);
        File made = new File(work, Constant.videoName + ".mp4");
        assertTrue(made.exists());
        assertEquals(made.getAbsolutePath(), shadowOf((VideoView) play.findViewById(R.id.mpw_video_player)).getVideoURIString());
        assertEquals("Video Not Saved To My Creations", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyingOverALongerFileLeavesOnlyTheCopy() throws Throwable {
        File work = new File(Helper.getPath(RuntimeEnvironment.getApplication()));
        File src = new File(work, "short"), dst = new File(work, "long");
        Files.write(src.toPath(), "new".getBytes(StandardCharsets.UTF_8));
        Files.write(dst.toPath(), "older and longer".getBytes(StandardCharsets.UTF_8));
        // The destination goes first. Its 16 bytes must shrink to the 3-byte source, so leftover
        // bytes would fail the test.
        Helper.copyFile(RuntimeEnvironment.getApplication(), dst, src);
        assertEquals("new", new String(Files.readAllBytes(dst.toPath()), StandardCharsets.UTF_8));
    }
}
