/*
 * Exercises MusicSearchActivity as the music picker opens it. openSearch starts the in-process
 * REST server on Wi-Fi, clicks the picker's title-bar next button and builds the search screen
 * from the intent the picker started for a result. Typing into the search field drives every test.
 * Results are read from the fragment tagged music_list through its first RecyclerView, and each
 * test polls until that list holds the single expected row. The preview test first gives
 * Robolectric's media player a 60 s length for the downloaded file, so playback can start.
 */
package com.kwai.mv.music.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.launch.HostNetwork;
import app.launch.Waits;
import app.media.cache.CacheUtils;
import app.restserver.RestServer;

import com.braderia.drabelia.bean.Music;
import com.google.android.flexbox.FlexboxLayout;
import com.kwai.mv.music.MusicActivity;
import com.kwai.mv.music.search.list.MusicSearchResultFragment;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Music search opened from the picker's title bar: a typed keyword lists the matching track, and
 * the keyword is kept as a history chip 3 s later; a tap on the result previews it, and its Use
 * hands the track back to the picker.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicSearchTest {

    /**
     * Depth-first search returning the first RecyclerView in child order, or null when the tree
     * has none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static MusicSearchResultFragment results(MusicSearchActivity search) {
        return (MusicSearchResultFragment) search.getSupportFragmentManager().findFragmentByTag("music_list");
    }

    /**
     * Null unless the list exists and shows exactly one row, so a wait on it passes only when the
     * result is unique.
     */
    private static String onlyRowTitle(MusicSearchActivity search) {
        RecyclerView list = findList(results(search).getView());
        if (list == null || list.getChildCount() != 1) {
            return null;
        }
        return ((TextView) list.getChildAt(0).findViewById(app.music.R.id.tv_title)).getText().toString();
    }

    private static MusicSearchActivity openSearch() {
        HostNetwork.connectWifi();
        RestServer.start();
        MusicActivity picker = Robolectric.buildActivity(MusicActivity.class).setup().get();
        // The next button is looked up inside the picker's title bar, not across the whole screen.
        picker.findViewById(app.playlist.ViewIds.title_bar).findViewById(com.kwai.mv.widget.R.id.next_button).performClick();
        // The started intent is built into the search screen, as the system would do.
        Intent opened = shadowOf(picker).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(MusicSearchActivity.class, opened).setup().get();
    }

    @Test
    public void keywordListsTheTrackAndIsKeptAsHistory() throws Exception {
        MusicSearchActivity search = openSearch();

        search.getEditSearchView().setText("Night");
        Waits.waitFor("one result", () -> "Night Walk".equals(onlyRowTitle(search)));
        // 3 s after the last edit the keyword is kept and the history chips are drawn.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // After three seconds of looper time, the chip box holds one chip with the keyword's text
        // and a background.
        FlexboxLayout chips = search.findViewById(app.playlist.ViewIds.flex_history);
        assertEquals(1, chips.getChildCount());
        assertEquals("Night", ((TextView) chips.getChildAt(0)).getText().toString());
        assertNotNull(chips.getChildAt(0).getBackground());
    }

    @Test
    public void sameKeywordAfterClearingListsTheTrackAgain() throws Exception {
        MusicSearchActivity search = openSearch();
        search.getEditSearchView().setText("Night");
        Waits.waitFor("one result", () -> "Night Walk".equals(onlyRowTitle(search)));

        // Clearing the field hides the result fragment; typing the same keyword again must show it
        // again with the same row.
        search.getEditSearchView().setText("");
        Waits.waitFor("results hidden", () -> results(search).isHidden());
        search.getEditSearchView().setText("Night");
        Waits.waitFor("results shown again", () -> !results(search).isHidden() && "Night Walk".equals(onlyRowTitle(search)));
    }

    @Test
    public void tappedResultPreviewsAndIsUsed() throws Exception {
        // The device's player knows the length of the track once it is downloaded (music 3004).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(CacheUtils.getMvMusicDir(), "3004").getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // The media info must be registered before the search, so the player knows the track's
        // length when the preview loads it.
        MusicSearchActivity search = openSearch();
        search.getEditSearchView().setText("Night");
        Waits.waitFor("one result", () -> "Night Walk".equals(onlyRowTitle(search)));

        // This is the list's only row; its play icon and Use button are read from within it.
        View row = findList(results(search).getView()).getChildAt(0);
        row.performClick();
        View use = row.findViewById(app.playlist.ViewIds.tv_use);
        // The preview needs the track downloaded first, so the wait covers attachment and a
        // visible, enabled Use button.
        Waits.waitFor("preview plays", () -> row.isAttachedToWindow() && use.getVisibility() == View.VISIBLE && use.isEnabled());
        // While the preview plays, the row's play icon is the suspend drawable, checked through
        // its resource id.
        assertEquals(app.playlist.DrawableIds.mv_music_btn_suspend, shadowOf(
                ((android.widget.ImageView) row.findViewById(app.playlist.ViewIds.iv_play)).getDrawable()).getCreatedFromResId());

        use.performClick();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The picked Music comes back as the serializable music_data extra, and its id must be
        // 3004, the track primed above.
        assertEquals(3004L, ((Music) shadowOf(search).getResultIntent().getSerializableExtra("music_data")).mId);
    }
}
