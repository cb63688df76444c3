package com.kwai.mv.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.R;
import app.analytics.EntrySource;
import app.launch.HostNetwork;
import app.model2.VideoModel;
import app.profile.videos.ProfileVideosFragment;
import app.restserver.RestServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The profile page of another user, opened by id as the app's navigation opens it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, done.getAsBoolean());
    }

    private static ProfileVideosFragment works(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ProfileVideosFragment) {
                return (ProfileVideosFragment) f;
            }
            ProfileVideosFragment inner = works(f.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static List<Long> shown(ProfileVideosFragment works) {
        List<Long> ids = new ArrayList<>();
        if (works != null && works.dataStore != null && works.dataStore.getData() != null) {
            for (VideoModel v : works.dataStore.getData()) {
                ids.add(v.videoId);
            }
        }
        return ids;
    }

    @Test
    public void anotherUsersProfileShowsTheirNameAndWorks() throws Exception {
        HostNetwork.connectWifi();
        RestServer.start();
        Intent intent = ProfileActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), null, "5002",
                EntrySource.FEED, null);
        ActivityController<ProfileActivity> page = Robolectric.buildActivity(ProfileActivity.class, intent).setup();
        ProfileActivity activity = page.get();
        waitFor("no name shown", () -> {
            TextView name = activity.findViewById(R.id.name_view);
            return name != null && "Ana".contentEquals(name.getText());
        });
        waitFor("no works shown", () -> !shown(works(activity.getSupportFragmentManager())).isEmpty());
        assertEquals(List.of(9001L, 9004L), shown(works(activity.getSupportFragmentManager())));
    }
}
