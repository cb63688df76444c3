package com.kwai.mv.music.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.launch.HostNetwork;
import app.launch.Waits;
import app.restserver.RestServer;

import com.google.android.flexbox.FlexboxLayout;
import com.kwai.mv.music.MusicActivity;
import com.kwai.mv.music.search.list.MusicSearchResultFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Music search opened from the picker's title bar: a typed keyword lists the matching track, and
 * the keyword is kept as a history chip 3 s later.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicSearchTest {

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

    private static String onlyRowTitle(MusicSearchActivity search) {
        RecyclerView list = findList(results(search).getView());
        if (list == null || list.getChildCount() != 1) {
            return null;
        }
        return ((TextView) list.getChildAt(0).findViewById(app.music.R.id.tv_title)).getText().toString();
    }

    @Test
    public void keywordListsTheTrackAndIsKeptAsHistory() throws Exception {
        HostNetwork.connectWifi();
        RestServer.start();
        MusicActivity picker = Robolectric.buildActivity(MusicActivity.class).setup().get();
        picker.findViewById(app.playlist.ViewIds.title_bar).findViewById(com.kwai.mv.widget.R.id.next_button).performClick();
        Intent opened = shadowOf(picker).getNextStartedActivityForResult().intent;
        MusicSearchActivity search = Robolectric.buildActivity(MusicSearchActivity.class, opened).setup().get();

        search.getEditSearchView().setText("Night");
        Waits.waitFor("one result", () -> "Night Walk".equals(onlyRowTitle(search)));
        // 3 s after the last edit the keyword is kept and the history chips are drawn.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        FlexboxLayout chips = search.findViewById(app.playlist.ViewIds.flex_history);
        assertEquals(1, chips.getChildCount());
        assertEquals("Night", ((TextView) chips.getChildAt(0)).getText().toString());
        assertNotNull(chips.getChildAt(0).getBackground());
    }
}
