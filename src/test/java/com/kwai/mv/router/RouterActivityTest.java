/*
 * Checks deep-link routing by starting the router with a VIEW intent and recording every activity
 * it starts. open asserts the router finishes at once, then drains the application's
 * started-activity queue into "class data" strings. A video-detail link yields the home screen
 * plus the detail screen carrying the link; an unknown link yields only the home screen.
 */
package com.kwai.mv.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.kwai.mv.activity.VideoDetailPreStartActivity;
import com.kwai.mv.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

/**
 * A deep link opens its screen through the router, with the home screen beneath it when the app
 * was not running; a link no screen opens lands on the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterActivityTest {

    private List<String> open(String link) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, RouterActivity.class);
        // Only create runs: the router is expected to finish in onCreate, so no later lifecycle
        // step is needed.
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, intent).create().get();
        assertTrue(router.isFinishing());
        ShadowApplication shadowApp = shadowOf(app);
        List<String> started = new ArrayList<>();
        // Each getNextStartedActivity call consumes one queued start; the loop stops at null, so
        // every start is collected once, in order.
        for (Intent next = shadowApp.getNextStartedActivity(); next != null; next = shadowApp.getNextStartedActivity()) {
            // Home is started with no data, so its entry ends in " null".
            started.add(next.getComponent().getClassName() + " " + next.getData());
        }
        return started;
    }

    @Test
    public void videoDetailLinkOpensDetailAboveHome() {
        List<String> started = open("mvmaster://com.kwai/videodetail?feedId=42");

        // contains is used, so the two starts may come in either order.
        assertEquals(2, started.size());
        assertTrue(started.contains(HomeActivity.class.getName() + " null"));
        assertTrue(started.contains(VideoDetailPreStartActivity.class.getName()
                + " mvmaster://com.kwai/videodetail?feedId=42"));
    }

    @Test
    public void unknownLinkFallsBackToHome() {
        List<String> started = open("mvmaster://com.kwai/nowhere");

        // An exact one-element list, so an unknown link must start nothing but home.
        assertEquals(List.of(HomeActivity.class.getName() + " null"), started);
    }
}
