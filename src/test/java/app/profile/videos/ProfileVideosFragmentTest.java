/*
 * Adds ProfileVideosFragment to a Robolectric FragmentActivity with a user in its arguments and
 * calls onUserLoaded. It then polls the fragment's dataStore until it holds videos and compares
 * the listed ids with the videos RestServer has for user 5002.
 */
package app.profile.videos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.launch.HostNetwork;
import app.model2.UserProfile;
import app.model2.VideoModel;
import app.restserver.RestServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A profile's works tab (the built counterpart of ProfilePublicFragment): given its user, as the
 * profile's pager and ProfileFragment.updatePhotoFragments give it, it fetches that user's
 * published videos from the server and lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileVideosFragmentTest {

    /**
     * Returns the video ids in list order, or an empty list while dataStore has no data yet, so
     * the poll below treats null and empty alike.
     */
    private static List<Long> shown(ProfileVideosFragment works) {
        List<Long> ids = new ArrayList<>();
        if (works.dataStore.getData() != null) {
            for (VideoModel v : works.dataStore.getData()) {
                ids.add(v.videoId);
            }
        }
        return ids;
    }

    @Test
    public void worksTabListsTheUsersPublishedVideos() throws Exception {
        HostNetwork.connectWifi();
        RestServer.start();
        UserProfile ana = new UserProfile();
        ana.id = 5002;
        ana.name = "Ana";
        Bundle args = new Bundle();
        args.putSerializable("key_user", ana);
        args.putString("key_page_source", "FEED");
        ProfileVideosFragment works = new ProfileVideosFragment();
        works.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment is attached before onUserLoaded
        // is called.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, works).commitNow();

        works.onUserLoaded(ana);
        // Stops at the first non-empty list, sleeping 20 ms of real time and idling the main
        // looper each round, for at most 10 seconds; the order of the ids is part of the
        // assertion.
        long deadline = System.currentTimeMillis() + 10_000;
        while (shown(works).isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Ana (5002) published 9001 and 9004; nobody else's videos show.
        assertEquals(List.of(9001L, 9004L), shown(works));
    }
}
