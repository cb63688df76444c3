package com.kwai.mv.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dimens.ViewIds;
import app.home.gallery.TemplateGalleryFragment;
import app.launch.HostNetwork;
import app.launch.Waits;
import app.restserver.RestServer;

import com.kwai.mv.edit.BrileDexRouterActivity;
import com.kwai.mv.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * "Use template" on a home card starts the make: the template-type router opens the album picker
 * with one photo slot per replaceable asset of the template.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeFromHomeTest {

    @Before
    public void setUp() {
        RestServer.start();
        HostNetwork.connectWifi();
    }

    /** Follows the next screen the activity started, as Android would. */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(expected.getSimpleName() + " not started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void galleryUseOpensTheAlbum() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        TemplateGalleryFragment gallery = (TemplateGalleryFragment) home.getSupportFragmentManager()
                .findFragmentById(ViewIds.gallery_container);
        RecyclerView cards = gallery.recyclerView;
        Waits.waitFor("server templates listed", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 1
                && cards.getChildCount() > 0);
        gallery.getView().findViewById(ViewIds.use_view).performClick();
        ShadowLooper.idleMainLooper();

        BrileDexRouterActivity router = follow(home, BrileDexRouterActivity.class);
        AlbumActivity album = follow(router, AlbumActivity.class);
        ShadowLooper.idleMainLooper();
        assertEquals(2, album.mAlbumSelectManager.getItems().size());

        album.findViewById(app.album.picker.ViewIdRes.next_view).performClick();
        assertEquals("Please choose a photo first", ShadowToast.getTextOfLatestToast());
    }
}
