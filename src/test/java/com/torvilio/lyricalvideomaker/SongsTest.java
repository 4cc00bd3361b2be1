/*
 * Walks from eight picked and blurred photos to the song list, checking the six raw songs in
 * order, play and stop of a row's preview, and that choosing a song starts Editing_Video with that
 * song's lyrics and audio ready. Pumping is used where the result arrives after queued or
 * background work.
 */
package com.torvilio.lyricalvideomaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;

import com.torvilio.lyricalvideomaker.Adapters.AudioRawAdapter;
import com.torvilio.lyricalvideomaker.Main_Activities.Editing_Video;
import com.torvilio.lyricalvideomaker.Main_Activities.Songs_List;
import com.torvilio.lyricalvideomaker.Utils.Constant;
import com.torvilio.lyricalvideomaker.Utils.Helper;
import com.torvilio.lyricalvideomaker.View_Activities.HomePage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class SongsTest {
    /**
     * These are the names in the order the list shows them, and index 2 is the song picked below.
     */
    static final String[] SONGS = {"abirthday_sond_music", "abk_happy_birthday_to_u_ji", "aww_tera_birthday",
            "bhai_ka_birthday", "birthday_song_chlid", "ddhappy_birthday_to_you"};

    @Before
    public void setUp() throws Exception {
        Device.install();
        AppFlow.gallery();
    }

    /**
     * Gives the resource id the row's play icon drawable was created from, so a test can tell
     * btn_editplay from btn_editpause.
     */
    static int playIcon(ListView list, int position) {
        ImageView icon = list.getChildAt(position).findViewById(R.id.ivplaysong);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void previewThenPickTheThirdSong() throws Exception {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        Songs_List songs = AppFlow.blurAndOpenSongs(AppFlow.pickEight(AppFlow.openGallery(home, false)));
        ListView list = songs.findViewById(R.id.lvsongs);
        assertEquals(6, list.getCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(SONGS[i], list.getItemAtPosition(i));
        }

        list.getChildAt(1).findViewById(R.id.ivplaysong).performClick();
        AppFlow.pump(() -> playIcon(list, 1) == R.drawable.btn_editpause, 5);
        ((AudioRawAdapter) list.getAdapter()).stopPlaying();
        AppFlow.pump(() -> playIcon(list, 1) == R.drawable.btn_editplay, 5);

        // Clicking row 2 picks "aww_tera_birthday".
        list.performItemClick(list.getChildAt(2), 2, 2);
        AppFlow.pump(() -> shadowOf(songs).peekNextStartedActivity() != null, 10);
        assertEquals(Editing_Video.class.getName(), shadowOf(songs).getNextStartedActivity().getComponent().getClassName());
        // Constant.allyrics must equal the asset lyrics file split at "\n", one entry per line.
        try (InputStream lyrics = songs.getAssets().open("lyrics/aww_tera_birthday")) {
            assertEquals(Arrays.asList(new String(lyrics.readAllBytes(), StandardCharsets.UTF_8).split("\n")),
                    Constant.allyrics);
        }
        // The raw resource must be copied byte for byte to
        // <Helper.getPath>/audio/aww_tera_birthday.mp3.
        assertEquals(Helper.getPath(songs) + "/audio/aww_tera_birthday.mp3", Constant.audioPath);
        try (InputStream raw = songs.getResources().openRawResource(R.raw.aww_tera_birthday)) {
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(Paths.get(Constant.audioPath)));
        }
    }
}
