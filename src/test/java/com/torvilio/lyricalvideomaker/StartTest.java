/*
 * Follows the launch path from SplashPage through Exit_Appwall to HomePage, then the buttons
 * leading out of HomePage and the wall. The splash delay is timed by idling Robolectric's main
 * looper, which only runs delayed work when told to.
 */
package com.torvilio.lyricalvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.torvilio.lyricalvideomaker.Main_Activities.MyCreations;
import com.torvilio.lyricalvideomaker.Main_Activities.Select_VSize;
import com.torvilio.lyricalvideomaker.View_Activities.Exit_Appwall;
import com.torvilio.lyricalvideomaker.View_Activities.HomePage;
import com.torvilio.lyricalvideomaker.View_Activities.SplashPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        Device.install();
    }

    /** Opens HomePage the way the app does: splash, then Exit_Appwall's start. */
    static HomePage openHome() {
        SplashPage splash = Robolectric.buildActivity(SplashPage.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.avi).getVisibility());
        // Three seconds of looper time fire the splash's delayed step. After it the splash is
        // finishing and has stored "onetime" as true in the default preferences.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("onetime", false));
        Exit_Appwall wall = AppFlow.next(splash, Exit_Appwall.class);
        wall.findViewById(R.id.start).performClick();
        return AppFlow.next(wall, HomePage.class);
    }

    @Test
    public void splashOpensTheAppWallAndItsStartOpensHome() {
        HomePage home = openHome();
        home.findViewById(R.id.create).performClick();
        AppFlow.next(home, Select_VSize.class);
        home.findViewById(R.id.mycreation).performClick();
        AppFlow.next(home, MyCreations.class);
    }

    @Test
    public void splashWaitsThreeSeconds() {
        // At 2.9 s, just short of the three seconds idled elsewhere, the splash must not have
        // started anything yet.
        SplashPage splash = Robolectric.buildActivity(SplashPage.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void exitClosesTheApp() {
        Exit_Appwall wall = Robolectric.buildActivity(Exit_Appwall.class).setup().get();
        // The exit button finishes the wall screen.
        wall.findViewById(R.id.exit).performClick();
        assertTrue(wall.isFinishing());
    }
}
