/*
 * Starts HomeActivity against the in-process REST server on a Wi-Fi network and checks which
 * fragment each start shows: the template gallery by default, and the template container for a
 * library deep link. The third test holds the server's lock so the answers wait, then polls the
 * main looper until the player is playing the template the gallery has selected. Only that test
 * sets the controller field, and tearDown destroys the activity it built.
 */
package com.kwai.mv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import app.dimens.ViewIds;
import app.home.gallery.TemplateGalleryFragment;
import app.player.PlayTracker;
import app.restserver.RestServer;
import com.kwai.mv.home.gallery.GalleryLayoutManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home screen opens on its template gallery (the first tab), which lists the templates the
 * REST server serves, and plays the selected template's video (the built-in template's until the
 * server answers); a /library link switches it to the library tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        // Run before each test so every activity built afterwards sees a running server and a
        // connected network.
        RestServer.start();
        app.launch.HostNetwork.connectWifi();
    }

    @Test
    public void startsOnTheGallery() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the posted fragment transactions so the container holds its fragment.
        ShadowLooper.idleMainLooper();

        Fragment gallery = home.getSupportFragmentManager().findFragmentById(ViewIds.gallery_container);
        assertTrue(gallery instanceof TemplateGalleryFragment);
        assertTrue(gallery.isVisible());
    }

    @Test
    public void libraryLinkShowsTheLibraryTab() {
        // An explicit class plus the deep-link data sends the intent straight to HomeActivity
        // while keeping the /library path in its data.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mvmaster://com.kwai/library"))
                .setClass(RuntimeEnvironment.getApplication(), HomeActivity.class);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();

        Fragment library = home.getSupportFragmentManager().findFragmentById(ViewIds.template_container);
        assertTrue(library != null && library.isVisible());
    }

    @Test
    public void playsTheSelectedTemplatesVideoBeforeTheServerAnswers() throws Exception {
        // The server answers each request under its own lock: holding it keeps the gallery on its
        // first paint, the built-in template, whose video the app ships.
        synchronized (RestServer.start()) {
            // Built inside the lock, so the gallery's request to the server waits until the block
            // ends.
            controller = Robolectric.buildActivity(HomeActivity.class).setup();
            TemplateGalleryFragment gallery = (TemplateGalleryFragment) controller.get()
                    .getSupportFragmentManager().findFragmentById(ViewIds.gallery_container);
            // The gallery's layout manager holds the listener that records the selected template;
            // the test reads its currentTemplate field directly.
            TemplateGalleryFragment.TemplateSelectListener selection = (TemplateGalleryFragment.TemplateSelectListener)
                    ((GalleryLayoutManager) gallery.recyclerView.getLayoutManager()).selectListener;
            // Polls for at most 500 rounds of 10 ms, about 5 s, idling the main looper each round.
            // It stops once the player is playing and its data is the very object the gallery
            // selected.
            for (int i = 0; i < 500 && !(PlayTracker.INSTANCE.isPlaying()
                    && selection.currentTemplate != null && PlayTracker.INSTANCE.data == selection.currentTemplate); i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            // If the wait ran out, the message reports the selection, the player's data and its
            // state.
            assertTrue("selected " + selection.currentTemplate + ", player data " + PlayTracker.INSTANCE.data
                    + " in state " + PlayTracker.INSTANCE.getState(), PlayTracker.INSTANCE.isPlaying()
                    && PlayTracker.INSTANCE.data == selection.currentTemplate);
            assertEquals("template_build_in_video.mp4", selection.currentTemplate.videoUrl);
            assertEquals(View.VISIBLE,
                    gallery.getView().findViewById(app.resources.R.id.play_texture_view).getVisibility());
        }
    }

    /**
     * Set only by the playback test; tearDown skips it when it is null.
     */
    private ActivityController<HomeActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }
}
