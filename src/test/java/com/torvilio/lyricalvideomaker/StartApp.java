/*
 * Reads the launcher screen from the package manager instead of naming it, and takes the second
 * screen from the intent the first one starts, so the run follows whatever the manifest and the
 * splash choose.
 */
package com.torvilio.lyricalvideomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import device.Device;

/**
 * Starts the app under Robolectric as its host: installs the device stand-ins, launches the
 * manifest's launcher screen, lets the splash hand over and saves a PNG of each screen reached
 * under target/screens/. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Device.install();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Idling 500 ms lets the first screen lay out and draw before it is captured. The further
        // 3 seconds let the splash's delayed start fire, which StartTest shows has not happened at
        // 2.9 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        save(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // If nothing was started by then, next is null and the following line fails.
        Intent next = shadowOf(screen).getNextStartedActivity();
        screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        save(screen);
    }

    /**
     * Draws the whole decor view at its current size into an ARGB_8888 bitmap. A view with no
     * width or height would make createBitmap throw.
     */
    private static void save(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named after the activity's simple name, so a screen reached twice overwrites
        // its PNG. The folder is relative to the working directory.
        File out = new File("target/screens", screen.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + out.getAbsolutePath());
    }
}
