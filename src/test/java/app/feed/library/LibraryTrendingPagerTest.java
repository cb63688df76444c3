/*
 * Runs LibraryTrendingPager against the local REST server with Wi-Fi marked connected. load calls
 * refresh, then pumps the main looper while isLoading is true, for at most 10 s. Category 2 must
 * list template 1003 first, leave out 1001 and report more pages; category 99 must come back empty
 * with no more pages.
 */
package app.feed.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.model2.MvTemplate;
import app.restserver.RestServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The library tab's category pager: a refresh fetches the category's first page from the REST
 * server through the app's TemplateApi and keeps its templates, in server order.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTrendingPagerTest {

    @Before
    public void setUp() {
        RestServer.start();
        app.launch.HostNetwork.connectWifi();
    }

    @Test
    public void refreshLoadsTheCategoryTemplates() throws InterruptedException {
        LibraryTrendingPager pager = new LibraryTrendingPager(2);
        load(pager);

        List<Long> ids = ids(pager.getUsers());
        assertEquals(Long.valueOf(1003L), ids.get(0));
        assertFalse(ids.contains(1001L));
        assertTrue(pager.hasMore());
    }

    @Test
    public void emptyCategoryHasNoMorePages() throws InterruptedException {
        LibraryTrendingPager pager = new LibraryTrendingPager(99);
        load(pager);

        assertTrue(pager.isEmpty());
        assertFalse(pager.hasMore());
    }

    /** Refreshes and runs the main looper until the response has been delivered. */
    private static void load(LibraryTrendingPager pager) throws InterruptedException {
        pager.refresh();
        long end = System.currentTimeMillis() + 10_000;
        // Polling stops when loading ends or the deadline passes; the assertion after it tells the
        // two cases apart.
        while (pager.isLoading() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse("no response within 10 s", pager.isLoading());
    }

    private static List<Long> ids(List<?> items) {
        List<Long> ids = new ArrayList<>();
        for (Object t : items) {
            // getUsers returns an untyped list, so each item is cast to MvTemplate; any other type
            // throws ClassCastException.
            ids.add(((MvTemplate) t).id);
        }
        return ids;
    }
}
