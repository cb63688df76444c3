/*
 * Opens the music picker against the local RestServer, favourites the first track of the opened
 * category page, and checks that the track is listed on page 0. It then deletes the track through
 * the row's long-press dialog and checks that both the page and the server's favourites list end
 * up empty. The helpers find the tabs fragment, then search its current page's view tree for the
 * RecyclerView and the dialog's view tree for the ListView. Every check polls through Waits,
 * because the lists fill and update only as server responses and posted main-thread work complete.
 */
package app.music.ranking;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.launch.HostNetwork;
import app.launch.Waits;
import app.restserver.RestServer;

import com.kwai.mv.music.MusicActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The music picker's favourites: a heart tapped on a track of a category lists the track in the
 * favourites tab (served by the REST replacement's favourites), and Delete from the row's
 * long-press menu takes it out of the tab and out of the server's favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicFavouritesTest {

    private static MusicTabsFragment tabs(MusicActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MusicTabsFragment) {
                return (MusicTabsFragment) f;
            }
        }
        return null;
    }

    /**
     * Returns null while the current page has no view yet, so waits can poll it before the page is
     * created.
     */
    private static RecyclerView list(MusicTabsFragment tabs) {
        View view = tabs.getCurrentFragment().getView();
        return view == null ? null : findList(view);
    }

    /**
     * Depth-first search that returns the first RecyclerView found in child order.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * row is a child index among laid-out rows, not an adapter position.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(app.music.R.id.tv_title)).getText().toString();
    }

    @Test
    public void favouriteIsListedAndRemoved() throws Exception {
        HostNetwork.connectWifi();
        RestServer.start();
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        // Waits for three pages in the tab adapter and at least one laid-out row, since the heart
        // and title reads below need a bound row 0.
        Waits.waitFor("category rows", () -> tabs(activity) != null && tabs(activity).adapter.getCount() == 3
                && list(tabs(activity)) != null && list(tabs(activity)).getChildCount() > 0);
        MusicTabsFragment tabs = tabs(activity);
        RecyclerView popular = list(tabs);
        String name = title(popular, 0);
        popular.getChildAt(0).findViewById(app.music.R.id.music_favorite).performClick();
        // The click's effect is seen only through the heart's selected state, which the wait
        // polls.
        Waits.waitFor("heart selected", () -> popular.getChildAt(0).findViewById(app.music.R.id.music_favorite).isSelected());

        tabs.viewPager.setCurrentItem(0);
        // Requires exactly one row, titled like the favourited track, so page 0 lists that track
        // and nothing else.
        Waits.waitFor("favourites tab lists the track", () -> list(tabs) != null && list(tabs).getChildCount() == 1
                && title(list(tabs), 0).equals(name));

        RecyclerView favourites = list(tabs);
        favourites.getChildAt(0).performLongClick();
        // The most recently shown dialog is taken as the long-press menu.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull(menu);
        ListView items = findItems(menu.getWindow().getDecorView());
        // getView builds a fresh view for item 0 to pass as the clicked view; the first menu item
        // is the one chosen.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        RankingMusicFragment page = (RankingMusicFragment) tabs.getCurrentFragment();
        // Removal is checked on the page's data store rather than on laid-out rows.
        Waits.waitFor("row removed", () -> page.getDataStore().getItemCount() == 0);

        // The server's favourites are empty again.
        Waits.waitFor("server favourites empty", () -> serverFavourites() == 0);
    }

    /**
     * Fetches the server's favourites and returns the size of data.list. IOException is rethrown
     * unchecked because the method runs inside a BooleanSupplier, which cannot throw checked
     * exceptions.
     */
    private static int serverFavourites() {
        try (InputStream in = new URL(RestServer.start().baseUrl() + "mv/music/user/favorite/get").openStream()) {
            JsonObject data = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
            return data.getAsJsonArray("list").size();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The same depth-first search as findList, looking for the dialog's ListView.
     */
    private static ListView findItems(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findItems(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
