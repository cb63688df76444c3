/*
 * Launches the app as the launcher would, with the REST server running and Wi-Fi connected before
 * each test. It builds the splash from a launcher intent and checks that the application is the
 * app's own class, that the splash starts home next and finishes itself, and that the start
 * counter reads one.
 */
package com.kwai.mv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import app.restserver.RestServer;
import app.util2.MvPrefs;
import com.drabelia.mvmaster.PackageApplication;
import com.kwai.mv.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app starts as the launcher does: its Application, then the splash, which opens home. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        // The server and network are up before any activity is built, so the splash's startup work
        // can reach them.
        RestServer.start();
        app.launch.HostNetwork.connectWifi();
    }

    @Test
    public void launcherOpensHomeAndCountsTheStart() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof PackageApplication);

        // ACTION_MAIN with the launcher category, pointed at the splash, is the intent the
        // launcher sends.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashActivity.class);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();

        // Reading the next start from the application's shadow catches the home start whichever
        // context the splash used for it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // One setup() of the splash must raise the start counter to exactly one, so the start is
        // counted once.
        assertEquals(1L, MvPrefs.getStartup());
    }
}
