/*
 * Starts the local REST server, refreshes a new gallery presenter, and polls until it stops
 * loading. It then reads the home gallery entry from the JSON disk cache and expects the same
 * template ids, in the same order, as the presenter's list, and also that the presenter reports a
 * cache.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.home.gallery.GalleryPresenter;
import app.launch.HostNetwork;
import app.model2.MvTemplate;
import app.net.response.ListResponse;
import app.restserver.RestServer;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home gallery keeps the list the server sent in the JSON disk cache, which its next start
 * reads first.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryDiskCacheTest {

    /**
     * Reduces templates to their ids in list order, so that two lists can be compared without
     * relying on MvTemplate equality.
     */
    private static List<Long> ids(List<MvTemplate> templates) {
        List<Long> ids = new ArrayList<>();
        for (MvTemplate t : templates) {
            ids.add(t.id);
        }
        return ids;
    }

    @Test
    public void galleryListIsKeptOnDisk() throws Exception {
        RestServer.start();
        HostNetwork.connectWifi();
        GalleryPresenter gallery = new GalleryPresenter();
        gallery.refresh();
        long deadline = System.currentTimeMillis() + 10_000;
        // Waits up to ten seconds while the presenter is loading, idling the main looper each
        // round so that results posted to the main thread are delivered.
        while (gallery.isLoading() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(gallery.isLoading());
        assertFalse(gallery.getUsers().isEmpty());

        // A TypeToken subclass keeps the generic ListResponse<MvTemplate> type, which the cache
        // needs to rebuild the items.
        ListResponse<MvTemplate> cached = JsonDiskCache.INSTANCE.get("home_gallery_template",
                new TypeToken<ListResponse<MvTemplate>>() { }.getType());
        assertNotNull(cached);
        assertEquals(ids(gallery.getUsers()), ids(cached.getItems()));
        assertTrue(gallery.hasCache());
    }
}
