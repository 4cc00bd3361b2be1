/*
 * Drives the lyric editor through Robolectric, reached by AppFlow from the home page at half size
 * with the third song, and checks the preview timing, every styling edit and the back dialog.
 * setUp waits until the editor's capture task (icreator) exists and the first lyric is shown. Each
 * edit is expected to replace that task with a fresh one at frame 0, which assertRestarted checks.
 * The @After hook cancels both background tasks so they don't carry on into the next test. Colour
 * edits go through an AlertDialog picker whose swatches are found by their colour int tag.
 */
package com.torvilio.lyricalvideomaker.Main_Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.torvilio.lyricalvideomaker.AppFlow;
import com.torvilio.lyricalvideomaker.R;
import com.torvilio.lyricalvideomaker.Utils.Constant;
import com.torvilio.lyricalvideomaker.Utils.Helper;
import com.torvilio.lyricalvideomaker.View_Activities.HomePage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class EditingTest {
    Editing_Video edit;

    @Before
    public void setUp() throws Exception {
        // Device setup comes first. The gallery photos must exist before the flow runs, since
        // openGallery waits for the gallery to load and pickEight taps eight rows of the first
        // folder.
        Device.install();
        AppFlow.gallery();
        edit = AppFlow.openEditing(false, 2);
        // The tests read icreator and tvlyrics at once, so both must be ready; the pump fails with
        // "timed out" after 10 seconds.
        AppFlow.pump(() -> edit.icreator != null && edit.tvlyrics.getText().length() > 0, 10);
    }

    @After
    public void stopCapture() {
        stopCapture(edit);
    }

    /** Ends the capture chain, which would otherwise go on into the next test. */
    static void stopCapture(Editing_Video edit) {
        // Either task may still be null if setUp failed early; the checks keep this hook from
        // throwing over the real failure.
        if (edit.icreator != null) {
            edit.icreator.cancel(true);
        }
        if (edit.fisaver != null) {
            edit.fisaver.cancel(true);
        }
    }

    static int imageRes(ImageView view) {
        // Robolectric's shadow records the resource id a drawable was created from, so tests can
        // compare button icons with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The capture was started again from frame 0 by the edit. */
    void assertRestarted(Editing_Video.ImageCreator before) {
        // Idling first lets the work posted by the edit run, so the new task exists before it is
        // compared with the old one.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(before, edit.icreator);
        assertEquals(0, edit.icreator.icount);
        assertEquals(0, edit.count);
        assertFalse(edit.finishedAllWork);
    }

    @Test
    public void previewShowsThePicturesWithTheSongsLyrics() {
        RelativeLayout.LayoutParams capture = (RelativeLayout.LayoutParams) edit.relcapture.getLayoutParams();
        // The half-size preview is square, and the hidden copy relcaptureh has the same width.
        assertEquals(capture.width, capture.height);
        assertEquals(capture.width, edit.relcaptureh.getLayoutParams().width);
        // the preview is running: play stops it, and play again starts it from the first picture
        assertEquals(R.drawable.btn_editpause, imageRes(edit.ivplay));
        // The preview starts out playing (pause icon shown); the first click stops it and the
        // second starts it again.
        edit.ivplay.performClick();
        assertEquals(R.drawable.btn_editplay, imageRes(edit.ivplay));
        edit.ivplay.performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // runOneTask runs one queued task, moving the clock to its time, so the loop stops on the
        // very task that moves index off 0, and uptimeMillis then reads when picture 1 appeared.
        while (edit.index == 0) {
            looper.runOneTask();
        }
        assertEquals("Candles glow on the table.", edit.tvlyrics.getText().toString());
        assertEquals(" Make a wish tonight", edit.tvlyrics2.getText().toString());
        long shown = SystemClock.uptimeMillis();
        while (edit.index == 1) {
            looper.runOneTask();
        }
        // Picture 1 stays on for 4000 ms, give or take 50. Its lyric fits on one line, so
        // tvlyrics2 is hidden.
        assertEquals(4000, SystemClock.uptimeMillis() - shown, 50);
        assertEquals("Friends are here to sing along", edit.tvlyrics.getText().toString());
        assertEquals(View.GONE, edit.tvlyrics2.getVisibility());
    }

    @Test
    public void eachEditChangesThePreviewAndRestartsTheCapture() {
        Editing_Video.ImageCreator before = edit.icreator;
        edit.changeToTextTheme(null);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mylistsong11)).performItemClick(null, 1, 1);
        assertRestarted(before);
        Animation fadeIn = edit.animation;
        assertTrue(fadeIn instanceof AlphaAnimation);
        assertFalse(edit.checknewtheme);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // After 4 seconds of looper time the same AlphaAnimation object is still in place, so the
        // theme does not swap its animation in that time.
        assertSame(fadeIn, edit.animation);

        before = edit.icreator;
        edit.changeToMusic(null);
        Dialog music = ShadowDialog.getLatestDialog();
        ((ListView) music.findViewById(R.id.mylistsong)).performItemClick(null, 4, 4);
        // The music dialog must close after the pick before the restart is checked. Position 4
        // sets audioPath to the bundled song and changes the first lyric line.
        AppFlow.pump(() -> !music.isShowing(), 10);
        assertRestarted(before);
        assertTrue(Constant.audioPath.endsWith("/audio/birthday_song_chlid.mp3"));
        assertEquals("Little star it is your day.", edit.tvlyrics.getText().toString());

        // Each pair is a radio button id and the getTextSize value it should give both the shown
        // and the hidden lyric. Normal comes last, so the size ends at 16, which the dialog
        // reopened at 301 shows as checked.
        int[][] sizes = {{R.id.radiobtnsmall, 10}, {R.id.radiobtnlarge, 20}, {R.id.radiobtnhuge, 24}, {R.id.radiobtnnormal, 16}};
        for (int[] size : sizes) {
            before = edit.icreator;
            edit.changetextsize(null);
            ((RadioButton) ShadowDialog.getLatestDialog().findViewById(size[0])).performClick();
            assertRestarted(before);
            assertEquals(size[1], edit.tvlyrics.getTextSize(), 0.01);
            assertEquals(size[1], edit.tvlyricsh.getTextSize(), 0.01);
        }
        edit.changetextsize(null);
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radiobtnnormal)).isChecked());
        ShadowDialog.getLatestDialog().dismiss();

        before = edit.icreator;
        edit.changestext(null);
        Dialog letters = ShadowDialog.getLatestDialog();
        ((Switch) letters.findViewById(R.id.switch_changes_text_letter)).setChecked(true);
        assertRestarted(before);
        assertEquals("LITTLE STAR IT IS YOUR DAY.", edit.tvlyrics.getText().toString());
        assertEquals(edit.getString(R.string.cletters), ((TextView) letters.findViewById(R.id.letter_changes_text)).getText());
        ((Switch) letters.findViewById(R.id.switch_changes_text_letter)).setChecked(false);
        // After the switch is turned off, idling lets the change apply before the text is checked
        // for its original case.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Little star it is your day.", edit.tvlyrics.getText().toString());
        letters.dismiss();

        // Each row holds a label, the vertical and horizontal parent rules, the corner's button
        // and its pressed icon. The loop ends on top left.
        Object[][] corners = {{"tright", RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT, edit.ivtr, R.drawable.t_rgt_press},
                {"bleft", RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT, edit.ivbl, R.drawable.b_left_press},
                {"bright", RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT, edit.ivbr, R.drawable.b_rgt_press},
                {"tleft", RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT, edit.ivtl, R.drawable.t_left_press}};
        edit.position(null);
        // position(null) shows the corner panel lpos.
        assertEquals(View.VISIBLE, edit.lpos.getVisibility());
        for (Object[] corner : corners) {
            before = edit.icreator;
            // The button is found again by id in the activity, so the click goes through the view
            // in the screen's hierarchy.
            edit.findViewById(((ImageView) corner[3]).getId()).performClick();
            assertRestarted(before);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) edit.llyrics.getLayoutParams();
            assertEquals(RelativeLayout.TRUE, params.getRule((Integer) corner[1]));
            assertEquals(RelativeLayout.TRUE, params.getRule((Integer) corner[2]));
            // Both lyric layouts share one LayoutParams object, so a single rule change moves the
            // shown and the hidden lyric together.
            assertSame(params, edit.llyricsh.getLayoutParams());
            assertEquals(corner[4], imageRes((ImageView) corner[3]));
        }

        before = edit.icreator;
        Typeface oldFont = edit.tvlyrics.getTypeface();
        edit.font(null);
        Dialog fonts = ShadowDialog.getLatestDialog();
        // The font button shows the coloured icon while the list is open and goes back to the
        // plain one after a pick. Position 3 is ChokoPlain, and picking closes the dialog.
        assertEquals(R.drawable.small_color_font, imageRes(edit.ivfont));
        ((ListView) fonts.findViewById(R.id.spinlist)).performItemClick(null, 3, 3);
        assertRestarted(before);
        assertEquals("ChokoPlain", Constant.fontname);
        assertNotEquals(oldFont, edit.tvlyrics.getTypeface());
        assertFalse(fonts.isShowing());
        assertEquals(R.drawable.small_font, imageRes(edit.ivfont));

        // These are pure hues at full saturation and value, that is 0xFF00FF00 and 0xFF0000FF, the
        // same ints the picker's swatches are tagged with.
        int green = Color.HSVToColor(new float[]{120, 1, 1}), blue = Color.HSVToColor(new float[]{240, 1, 1});
        before = edit.icreator;
        edit.textcolor(null);
        pickColor(green);
        assertRestarted(before);
        assertEquals(green, edit.tvlyrics.getCurrentTextColor());
        assertEquals(green, edit.tvlyrics2h.getCurrentTextColor());

        before = edit.icreator;
        edit.bgcolor(null);
        pickColor(blue);
        assertRestarted(before);
        assertEquals(blue, ((ColorDrawable) edit.tvlyrics.getBackground()).getColor());
        assertEquals(blue, ((ColorDrawable) edit.tvlyricsh.getBackground()).getColor());

        before = edit.icreator;
        edit.textcolor(null);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.findViewById(android.R.id.content).findViewWithTag(blue).performClick();
        // Choosing blue and then pressing the negative button keeps the same capture task and
        // leaves the text green.
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertSame(before, edit.icreator);
        assertEquals(green, edit.tvlyrics.getCurrentTextColor());
    }

    /** The swatch of that colour, then OK. */
    static void pickColor(int color) {
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // findViewWithTag autoboxes the int and matches with equals, so the swatch must be tagged
        // with an Integer of exactly this colour.
        picker.findViewById(android.R.id.content).findViewWithTag(color).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void backAsksFirstThenGoesHomeWithoutTheFrames() {
        edit.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(edit).getNextStartedActivity());
        edit.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppFlow.next(edit, HomePage.class);
        // Going home deletes the temp folder of captured frames in the working path.
        assertFalse(new File(Helper.getPath(edit), "temp").exists());
    }
}
