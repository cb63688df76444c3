/*
 * Robolectric tests that build the home activity, switch its tabs and check what the local REST
 * server fills them with, then follow taps into the search, favourites and explore feed screens.
 * Before each test, setUp starts the server and calls HostNetwork.connectWifi. Tests that check
 * the server's side read its private collections by reflection, touch them only while holding the
 * server object's lock, and undo their changes in a finally block so later tests see the same
 * data. The two controller fields are shared by the helper and the tests, so tearDown can wind
 * down whatever was built.
 */
package app.home.jobs;

import static app.home.jobs.Screens.classOf;
import static app.home.jobs.Screens.nextStarted;
import static app.home.jobs.Screens.tap;
import static app.home.jobs.Screens.waitForText;
import static app.home.jobs.Screens.withText;
import static app.launch.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.launch.HostNetwork;
import app.misc.ApiTestConfig;
import app.restserver.RestServer;
import com.kwai.mv.favorite.FavoriteActivity;
import com.kwai.mv.home.HomeActivity;
import com.kwai.mv.home.india.video.VideoFeedActivity;
import com.kwai.mv.search.SearchActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The home screen's tabs and what they open: the library's built-in first page and its
 * single-column list, the photo tab's Explore cards and their like, the explore feed screen, search with hot words
 * and the favourites screen with its Delete.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * Set by libraryTab or by a test that builds the home activity; stays null in tests that never
     * open it, which tearDown checks for.
     */
    private ActivityController<HomeActivity> home;
    /**
     * The second screen a test opens, either built from the intent the home screen started or
     * built directly as the explore feed.
     */
    private ActivityController<? extends Activity> opened;

    @Before
    public void setUp() {
        RestServer.start();
        HostNetwork.connectWifi();
    }

    @After
    public void tearDown() {
        // The opened screen is torn down before home, the reverse of the order they were built in.
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    /**
     * Builds and fully sets up the home activity, clicks the library tab, and returns the template
     * container once its search view exists; every library test, including search and favourites,
     * starts here.
     */
    private View libraryTab() throws InterruptedException {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.library_tab_layout).performClick();
        View library = home.get().findViewById(R.id.template_container);
        // The search view appears only after the tab's content has loaded, so its presence is the
        // signal that the library is shown.
        waitFor("library not shown", () -> library.findViewById(R.id.search_view) != null);
        return library;
    }

    /**
     * Climbs the parent chain until it reaches a RecyclerView. The item must sit inside one,
     * because the loop has no other stopping point.
     */
    private static RecyclerView listOf(View item) {
        View v = item;
        while (!(v instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return (RecyclerView) v;
    }

    @Test
    public void libraryFirstPageListsItsTemplates() throws Exception {
        View library = libraryTab();
        // The first page lists its templates from the server (the built-in tabs were unknown to it).
        waitForText("no card", library, "Use");
    }

    @Test
    public void singleColumnTabsListCardsWithDividers() throws Exception {
        // the tester's column setting: no start reaches a single-column tab (the served one is paid, filtered out)
        ApiTestConfig.prefs.edit().putString("home_template_feed_column", "1").commit();
        // The column preference lives in shared prefs that outlast the test, so the finally block
        // below removes it even when an assertion fails.
        try {
            View library = libraryTab();
            waitForText("no card", library, "Use");
            // The first "Use" button's enclosing list must carry at least one item decoration,
            // which is how the dividers of the single-column layout show up.
            assertTrue(listOf(withText(library, "Use").get(0)).getItemDecorationCount() > 0);
        } finally {
            ApiTestConfig.prefs.edit().remove("home_template_feed_column").commit();
        }
    }

    @Test
    public void photoTabListsExploreCardsAndLikeReachesTheServer() throws Exception {
        RestServer server = RestServer.start();
        // The server's liked-video ids, reached by reflection; getField's generic return infers
        // Set<Long> from the assignment.
        java.util.Set<Long> liked = ReflectionHelpers.getField(server, "likedVideos");
        try {
            home = Robolectric.buildActivity(HomeActivity.class).setup();
            home.get().findViewById(R.id.photo_tab_layout).performClick();
            View photo = home.get().findViewById(R.id.photo_container);
            // The tab opens on Explore, whose cards are the featured videos.
            waitForText("no card of video 9001", photo, "Video 9001");
            View card = withText(photo, "Video 9001").get(0);
            // Climbs from the title text to the ancestor that holds the like control, so that the
            // author, icon and click below all belong to the same card.
            while (card.findViewById(R.id.like_layout) == null) {
                card = (View) card.getParent();
            }
            assertTrue(withText(card, "Ana").size() == 1);
            assertNotNull(((ImageView) card.findViewById(R.id.like_image_view)).getDrawable());
            card.findViewById(R.id.like_layout).performClick();
            waitFor("like not on the server", () -> {
                // Reads the set under the server's lock, the same lock the finally block takes
                // when it clears the set.
                synchronized (server) {
                    return liked.contains(9001L);
                }
            });
        } finally {
            synchronized (server) {
                liked.clear();
            }
        }
    }

    @Test
    public void exploreFeedScreenListsFeaturedVideos() throws Exception {
        // Built directly rather than through a home-screen tap, so only the feed's own loading is
        // exercised.
        opened = Robolectric.buildActivity(VideoFeedActivity.class).setup();
        RecyclerView list = opened.get().findViewById(R.id.recycler_view);
        // Any child in the recycler means at least one featured video was bound.
        waitFor("no featured video", () -> list.getChildCount() > 0);
    }

    @Test
    public void searchShowsHotWords() throws Exception {
        libraryTab().findViewById(R.id.search_view).performClick();
        // Takes the intent the search click started; the test then builds that screen itself,
        // since Robolectric does not launch it.
        Intent search = nextStarted();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        opened = Robolectric.buildActivity(classOf(search), search).setup();
        waitForText("no hot word", opened.get().getWindow().getDecorView(), "Heart Beats");
    }

    @Test
    public void favouritesListAndDelete() throws Exception {
        RestServer server = RestServer.start();
        // Seeds the server's favourites with template 1005 before the screen loads, so the list
        // has one entry to show and delete.
        List<Long> favorites = ReflectionHelpers.getField(server, "favoriteTemplates");
        synchronized (server) {
            favorites.add(1005L);
        }
        try {
            // Clicks the library's favourite view and expects a FavoriteActivity intent.
            libraryTab().findViewById(R.id.favorite_view).performClick();
            Intent intent = nextStarted();
            assertEquals(FavoriteActivity.class.getName(), intent.getComponent().getClassName());
            opened = Robolectric.buildActivity(classOf(intent), intent).setup();
            View screen = opened.get().getWindow().getDecorView();
            waitForText("favourite not listed", screen, "Road Trip");
            screen.findViewById(R.id.more_view).performClick();
            androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) opened.get();
            // The Delete menu is a dialog fragment, so the test polls the activity's fragments,
            // and their child fragments, until one shows "Delete", then looks it up again to tap.
            waitFor("no Delete in the menu", () -> Screens.dialogFragmentWith(activity, "Delete") != null);
            View menu = Screens.dialogFragmentWith(activity, "Delete");
            tap(menu, "Delete");
            // The emptied server list proves the menu's Delete reached the server, not just the
            // screen.
            waitFor("server kept the favourite", () -> {
                synchronized (server) {
                    return favorites.isEmpty();
                }
            });
            assertTrue(withText(screen, "Heart Beats").isEmpty());
        } finally {
            // Clears the favourites even if a wait timed out, so the seeded 1005 does not leak
            // into other tests.
            synchronized (server) {
                favorites.clear();
            }
        }
    }
}
