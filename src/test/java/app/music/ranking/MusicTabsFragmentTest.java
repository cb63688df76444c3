package app.music.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.launch.HostNetwork;
import app.restserver.RestServer;

import com.kwai.mv.music.MusicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The music picker's popular tabs (the built counterpart of PopularTabHostFragment): the tab list
 * comes from the server's music categories, after a favourites tab, each category page keyed by its
 * category id, and the first category opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicTabsFragmentTest {

    private static MusicTabsFragment tabs(MusicActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MusicTabsFragment) {
                return (MusicTabsFragment) f;
            }
        }
        return null;
    }

    @Test
    public void categoriesFromTheServerBecomeTabsAfterFavourites() throws Exception {
        HostNetwork.connectWifi();
        RestServer.start();
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        long deadline = System.currentTimeMillis() + 10_000;
        while ((tabs(activity) == null || tabs(activity).adapter.getCount() < 3) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        MusicTabsFragment tabs = tabs(activity);
        // music_categories.json: Popular (1) and Calm (2), after the favourites tab (-1).
        assertEquals(3, tabs.adapter.getCount());
        assertEquals("Popular", tabs.getTabTitle(1));
        assertEquals("Calm", tabs.getTabTitle(2));
        assertEquals(1, tabs.viewPager.getCurrentItem());
        Fragment first = tabs.getCurrentFragment();
        assertTrue(first instanceof RankingMusicFragment);
        assertEquals(1L, first.requireArguments().getLong("key_category"));
    }
}
