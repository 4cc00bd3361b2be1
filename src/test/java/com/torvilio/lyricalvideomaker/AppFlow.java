package com.torvilio.lyricalvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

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
        long deadline = System.currentTimeMillis() + timeoutSeconds * 1000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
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
}
