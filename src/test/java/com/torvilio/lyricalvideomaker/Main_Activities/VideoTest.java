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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.charset.StandardCharsets;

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
        Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                "stream=codec_type,codec_name,width,height:format=duration", "-of", "compact=p=0:nk=1",
                video.getAbsolutePath()).redirectErrorStream(true).start();
        return new String(ffprobe.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Opens Play_FinalVideo from `from` and waits until the made video plays. */
    static Play_FinalVideo awaitVideo(android.app.Activity from) {
        Play_FinalVideo play = from == null ? Robolectric.buildActivity(Play_FinalVideo.class).setup().get()
                : AppFlow.await(from, Play_FinalVideo.class, 10);
        AppFlow.pump(() -> play.findViewById(R.id.linearVideo).getVisibility() == View.VISIBLE, 180);
        return play;
    }

    static File onlyVideo(Play_FinalVideo play) {
        File[] made = new File(Helper.getOutputPath(play)).listFiles();
        assertEquals(1, made.length);
        assertTrue(made[0].getName().matches("\\d+\\.mp4"));
        return made[0];
    }

    static int countNear(Bitmap bitmap, int color, int top, int bottom) {
        int count = 0;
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
        AppFlow.pump(() -> edit.finishedAllWork, 180);

        File temp = new File(Helper.getPath(edit), "temp");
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
        double seconds = Double.parseDouble(probe.trim().replaceAll("(?s).*\n", ""));
        assertEquals(32, seconds, 1.5);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "_" + play.getString(R.string.app_name)).exists());

        ShadowVideoView player = shadowOf((VideoView) play.findViewById(R.id.mpw_video_player));
        assertEquals(video.getAbsolutePath(), player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        play.findViewById(R.id.play_video_share).performClick();
        Intent chooser = shadowOf(play).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));
        play.findViewById(R.id.play_video_my_creation).performClick();
        AppFlow.next(play, MyCreations.class);
        play.findViewById(R.id.exit).performClick();
        AppFlow.next(play, Exit_Appwall.class);
    }

    @Test
    public void withoutASongTheSilentFullSizeVideoIsKept() throws Exception {
        Constant.VIDEO_WIDTH = 1080;
        Constant.VIDEO_HEIGHT = 1920;
        Constant.audioPath = null;
        Constant.from = 0;
        File temp = new File(Helper.getPath(RuntimeEnvironment.getApplication()), "temp");
        temp.mkdirs();
        Process frames = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=180x320:rate=10",
                "-frames:v", "272", "-start_number", "0", temp + "/image%d.jpg").inheritIO().start();
        assertEquals(0, frames.waitFor());

        Play_FinalVideo play = awaitVideo(null);
        String probe = probe(onlyVideo(play));
        assertTrue(probe, probe.contains("h264|video|1080|1920"));
        assertFalse(probe, probe.contains("audio"));
    }
}
