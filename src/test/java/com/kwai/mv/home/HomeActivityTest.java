package com.kwai.mv.home;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import app.dimens.ViewIds;
import app.home.gallery.TemplateGalleryFragment;
import app.restserver.RestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home screen opens on its template gallery (the first tab), which lists the templates the
 * REST server serves; a /library link switches it to the library tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        RestServer.start();
        app.launch.HostNetwork.connectWifi();
    }

    @Test
    public void startsOnTheGallery() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        Fragment gallery = home.getSupportFragmentManager().findFragmentById(ViewIds.gallery_container);
        assertTrue(gallery instanceof TemplateGalleryFragment);
        assertTrue(gallery.isVisible());
    }

    @Test
    public void libraryLinkShowsTheLibraryTab() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mvmaster://com.kwai/library"))
                .setClass(RuntimeEnvironment.getApplication(), HomeActivity.class);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();

        Fragment library = home.getSupportFragmentManager().findFragmentById(ViewIds.template_container);
        assertTrue(library != null && library.isVisible());
    }
}
