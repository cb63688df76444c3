/*
 * Opens ProfileActivity through ProfileActivity.Companion.newIntent against the in-process REST
 * server and reads the header texts and the works list. The works fragment may sit inside nested
 * fragments, so works searches child fragment managers depth-first, and shown lists the loaded
 * video ids in order. Follow state lives in the server's private following map, which is read by
 * reflection and touched only under the server's own lock. Tests that change it restore it in
 * finally, and waits poll until asynchronous loads finish or the page closes.
 */
package com.kwai.mv.profile;

import static app.launch.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.R;
import app.analytics.EntrySource;
import app.launch.HostNetwork;
import app.model2.UserProfile;
import app.model2.VideoModel;
import app.profile.videos.ProfileVideosFragment;
import app.restserver.RestServer;
import app.user.session.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The profile page as the app's navigation opens it (ProfileActivity.newIntent): another user's
 * page loads that user from the server by id, shows the name and counts in the header and the
 * user's videos in the works tab, and its follow button follows the user on the server. The
 * signed-in user's own page shows the counts the server has for the user. Without a known source,
 * or when the user cannot be loaded, the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * Returns the first ProfileVideosFragment found, checking each fragment before its children,
     * or null.
     */
    private static ProfileVideosFragment works(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            ProfileVideosFragment found = f instanceof ProfileVideosFragment
                    ? (ProfileVideosFragment) f : works(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<Long> shown(ProfileActivity page) {
        ProfileVideosFragment works = works(page.getSupportFragmentManager());
        List<Long> ids = new ArrayList<>();
        // An empty list covers every not-yet-loaded state, so callers wait for it to become
        // non-empty.
        if (works != null && works.dataStore != null && works.dataStore.getData() != null) {
            for (VideoModel v : works.dataStore.getData()) {
                ids.add(v.videoId);
            }
        }
        return ids;
    }

    private static ProfileActivity open(UserProfile user, String userId, EntrySource source) {
        HostNetwork.connectWifi();
        RestServer.start();
        // user, userId and source are passed straight through; the last argument is null in every
        // test.
        Intent intent = ProfileActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), user, userId,
                source, null);
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    private static String text(ProfileActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void anotherUsersProfileShowsTheUserTheirWorksAndFollows() throws Exception {
        RestServer server = RestServer.start();
        // Read by reflection. The follow click is expected to add 5003 to the set stored under
        // 5001.
        Map<Long, Set<Long>> following = ReflectionHelpers.getField(server, "following");
        try {
            // Bo (5003), followed by Ana only, published 9002 and 9005.
            ProfileActivity page = open(null, "5003", EntrySource.FEED);
            waitFor("no name shown", () -> page.findViewById(R.id.name_view) != null
                    && "Bo".equals(text(page, R.id.name_view)));
            // Bo has one fan before the follow.
            assertEquals("1", text(page, R.id.fan_count_view));
            waitFor("no works shown", () -> !shown(page).isEmpty());
            assertEquals(List.of(9002L, 9005L), shown(page));

            assertEquals("Follow", text(page, R.id.follow_button));
            page.findViewById(R.id.follow_button).performClick();
            // The follow reaches the server asynchronously, so the map is polled under the
            // server's lock until it arrives.
            waitFor("server got no follow", () -> {
                synchronized (server) {
                    return following.get(5001L).contains(5003L);
                }
            });
            assertEquals("Following", text(page, R.id.follow_button));
            // After the follow, the button text changes and the fan count goes from 1 to 2.
            assertEquals("2", text(page, R.id.fan_count_view));
        } finally {
            synchronized (server) {
                // Undone so other tests see Bo followed by Ana only.
                following.get(5001L).remove(5003L);
            }
        }
    }

    @Test
    public void ownProfileShowsTheCountsTheServerHas() throws Exception {
        RestServer server = RestServer.start();
        Map<Long, Set<Long>> following = ReflectionHelpers.getField(server, "following");
        synchronized (server) {
            // Adds Bo to Me's follows so the server counts two.
            following.get(5001L).add(5003L);
        }
        try {
            // Me (5001) follows Ana and Bo and is followed by Ana; the stored account has no counts.
            UserManager.getInstance().saveLoginInfo("Me", "", "token-me", 5001L, "", "");
            // The stored account is passed as the user, with no id, so the counts shown must come
            // from the server.
            ProfileActivity page = open(UserManager.getInstance().getUserInfo(), null, EntrySource.HOME);
            waitFor("no own counts shown", () -> page.findViewById(R.id.follow_count_view) != null
                    && "2".equals(text(page, R.id.follow_count_view)));
            assertEquals("1", text(page, R.id.fan_count_view));
        } finally {
            synchronized (server) {
                following.get(5001L).remove(5003L);
            }
            // Logs out so later tests run signed out.
            UserManager.getInstance().logout();
        }
    }

    @Test
    public void pageClosesWithoutKnownSourceOrLoadableUser() throws Exception {
        UserProfile ana = new UserProfile();
        ana.id = 5002;
        ana.name = "Ana";
        // An UNKNOWN source closes the page at once, even when a full user is given.
        assertTrue("opened from an unknown source", open(ana, "5002", EntrySource.UNKNOWN).isFinishing());
        ProfileActivity noSuchUser = open(null, "4999", EntrySource.FEED);
        // Id 4999 is unknown to the server, so the page finishes once the load fails.
        waitFor("stayed open for a user the server does not know", noSuchUser::isFinishing);
    }
}
