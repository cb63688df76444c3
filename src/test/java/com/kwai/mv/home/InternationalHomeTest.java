/*
 * Runs the home and library screens with the app.flavor system property set to the international
 * flavour for the whole class, against the in-process REST server on Wi-Fi. Tests reach the
 * library in one of two ways. The first is the home's library button, whose started intent
 * openLibrary builds into TemplateLibraryActivity. The second is the tabbed home, turned on by a
 * test preference. The favourite and the preference are state shared across tests, so each test
 * that changes them undoes it in finally. Fragments and adapters are read directly and polled with
 * Waits.waitFor while they load.
 */
package com.kwai.mv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.AppConfig;
import app.catalog.provider.TemplateLibraryFragment;
import app.core.widget.carousel.CarouselAdapter;
import app.dimens.ViewIds;
import app.favorites.tab.FavoritesTabFragment;
import app.launch.HostNetwork;
import app.launch.Waits;
import app.misc.ApiTestConfig;
import app.restserver.RestServer;
import app.template.api.TemplateApi;
import app.template.tabs.TemplateTabFragment;
import com.kwai.mv.home.india.video.VideoFeedActivity;
import com.kwai.mv.home.template.india.TemplateLibraryActivity;
import com.kwai.widget.carouselview.CarouselView;
import home.banner.BannerFragment;

import java.util.HashSet;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The international flavour, tab-less: its home has no tabs but the hot, mine, notice and library buttons;
 * the library button opens the library screen, whose Category tab holds the favourites tab and
 * whose Selected tab shows the banners and the recommend rows. Tabbed (the other AB group): the library tab shows
 * the library in the home.
 */
@RunWith(RobolectricTestRunner.class)
public class InternationalHomeTest {

    /** The start command's flavour property, read as the app starts (before each test's setUp). */
    @BeforeClass
    public static void international() {
        System.setProperty("app.flavor", AppConfig.INTERNATIONAL);
    }

    @AfterClass
    public static void india() {
        // Cleared after the class so later test classes start without the flavour.
        System.clearProperty("app.flavor");
    }

    @Before
    public void setUp() {
        RestServer.start();
        HostNetwork.connectWifi();
    }

    @Test
    public void homeButtonsOpenHotAndLibrary() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, home.findViewById(ViewIds.hot_view).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(ViewIds.mine_view).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(ViewIds.notice_view).getVisibility());

        // The hot and library buttons only start activities; their intents are read in order from
        // the shadow, and each read consumes one.
        home.findViewById(ViewIds.hot_view).performClick();
        assertEquals(VideoFeedActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(ViewIds.library_text_view).performClick();
        assertEquals(TemplateLibraryActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void libraryScreenShowsTheFavouritesTab() throws Exception {
        // Adds favourite 1001 on the server and blocks until the call returns, so the favourites
        // tab has exactly one card to show. The finally block removes it even when an assert
        // fails.
        TemplateApi.getTemplateApi().addFavorite(1001L).blockingFirst();
        try {
            TemplateLibraryFragment library = openLibrary();
            assertEquals("Category", library.getTabTitle(0));
            assertEquals("Selected", library.getTabTitle(1));
            TemplateTabFragment categories = (TemplateTabFragment) library.getCurrentFragment();
            // Category tabs come from the server, so the adapter is polled until it holds more
            // than the favourites tab.
            Waits.waitFor("category tabs", () -> categories.adapter.getCount() > 1);
            assertEquals("Favourites", categories.getTabTitle(0));
            assertEquals("Love", categories.getTabTitle(1));
            // A title seen twice makes add return false, so the loop fails on any duplicated
            // category.
            Set<String> titles = new HashSet<>();
            for (int i = 0; i < categories.adapter.getCount(); i++) {
                assertTrue("two tabs named " + categories.getTabTitle(i), titles.add(categories.getTabTitle(i)));
            }
            // Selecting page 0 and idling the looper creates the favourites fragment before it is
            // read.
            categories.selectPage(0);
            ShadowLooper.idleMainLooper();
            FavoritesTabFragment favourites = (FavoritesTabFragment) categories.getCurrentFragment();
            Waits.waitFor("favourite card", () -> favourites.recyclerView != null
                    && favourites.recyclerView.getAdapter().getItemCount() == 1);
        } finally {
            TemplateApi.getTemplateApi().deleteFavorite(1001L).blockingFirst();
        }
    }

    @Test
    public void selectedTabShowsTheRecommendRows() throws Exception {
        TemplateLibraryFragment library = openLibrary();
        // Page 1 is Selected; after the switch and an idle, the current fragment is the banner
        // page.
        library.selectPage(1);
        ShadowLooper.idleMainLooper();
        BannerFragment selected = (BannerFragment) library.getCurrentFragment();
        Waits.waitFor("recommend rows", () -> selected.recyclerView != null
                && selected.recyclerView.getAdapter().getItemCount() > 0);
        // The server's template_feature banners lead the page as a carousel of their images.
        Waits.waitFor("banner carousel", () -> selected.recyclerView.findViewById(ViewIds.banner_view) != null);
        CarouselView banner = selected.recyclerView.findViewById(ViewIds.banner_view);
        // The carousel's first child is its page list. The list's adapter reports the banner count
        // through realCount, which is expected to be 3.
        RecyclerView pages = (RecyclerView) banner.getChildAt(0);
        assertEquals(3, ((CarouselAdapter) pages.getAdapter()).realCount());
        // Banner images load asynchronously, so the test waits for a drawable on the first page.
        Waits.waitFor("banner image", () -> pages.getChildCount() > 0
                && ((ImageView) pages.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void tabbedHomeLibraryTabShowsTheLibrary() {
        // The tabbed home is the other AB group's (the host's device id falls in the tab-less
        // one), which no start here reaches: the tester's setting turns it on.
        ApiTestConfig.prefs.edit().putString("india_home_tab", "2").commit();
        try {
            tabbedHomeLibraryTab();
        } finally {
            // Removed in finally so later tests get the tab-less home again.
            ApiTestConfig.prefs.edit().remove("india_home_tab").commit();
        }
    }

    private void tabbedHomeLibraryTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // The tabbed home has no hot button, so findViewById returns null.
        assertEquals(null, home.findViewById(ViewIds.hot_view));
        // Clicking the tab and idling the looper puts the library fragment into the template
        // container.
        home.findViewById(ViewIds.library_tab_layout).performClick();
        ShadowLooper.idleMainLooper();
        Fragment fragment = home.getSupportFragmentManager().findFragmentById(ViewIds.template_container);
        assertTrue(String.valueOf(fragment), fragment instanceof TemplateLibraryFragment);
        TemplateLibraryFragment library = (TemplateLibraryFragment) fragment;
        assertEquals("Category", library.getTabTitle(0));
        assertEquals("Selected", library.getTabTitle(1));
        // In the home the library has no back button.
        assertEquals(View.GONE, library.getView().findViewById(com.kwai.mv.widget.R.id.prev_button).getVisibility());
        assertTrue(home.findViewById(ViewIds.library_tab_layout).isSelected());
    }

    /** Opens the library screen as the home's library button does. */
    private TemplateLibraryFragment openLibrary() {
        // The home's library button only starts the library screen. Its intent is built into the
        // activity, which is made visible, and the looper is idled so the library fragment is
        // attached.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(ViewIds.library_text_view).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        TemplateLibraryActivity screen = Robolectric.buildActivity(TemplateLibraryActivity.class, intent)
                .setup().visible().get();
        ShadowLooper.idleMainLooper();
        Fragment fragment = screen.getSupportFragmentManager().findFragmentById(ViewIds.library_container);
        assertTrue(String.valueOf(fragment), fragment instanceof TemplateLibraryFragment);
        // Opened as its own screen, the library shows its back button, unlike inside the tabbed
        // home.
        assertEquals(View.VISIBLE, screen.findViewById(com.kwai.mv.widget.R.id.prev_button).getVisibility());
        return (TemplateLibraryFragment) fragment;
    }
}
