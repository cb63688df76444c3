/*
 * Opens FollowActivity for a user the local REST server knows, finds its FansFragment, and waits
 * for the first page to load. User 5002 gets fans 5001 and 5004 with more pages to come; a further
 * load returns an empty page, which ends paging and keeps the size at 2. User 5004 has no fans, so
 * that test sees the empty-state text and no more pages.
 */
package app.ui.paging;

import static app.launch.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.launch.HostNetwork;
import app.model2.UserProfile;
import app.mv.follow.fans.FansFragment;
import app.restserver.RestServer;

import com.kwai.mv.follow.FollowActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The fans tab pages through the server's fans list until a page comes back empty; a user with
 * no fans gets the empty state with its text.
 */
@RunWith(RobolectricTestRunner.class)
public class FansListPagingTest {

    private static FansFragment openFans(long userId) throws InterruptedException {
        // The server runs and the network is connected before the activity is built, so the
        // fragment's first request reaches the server.
        RestServer.start();
        HostNetwork.connectWifi();
        UserProfile user = new UserProfile();
        user.id = userId;
        user.name = "User " + userId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowActivity.class)
                .putExtra("USER", user).putExtra("PAGE_INDEX", 1);
        FragmentActivity activity = Robolectric.buildActivity(FollowActivity.class, intent).setup().get();
        // The fragment may appear only after setup returns, so the test waits until find sees it.
        waitFor(() -> find(activity.getSupportFragmentManager()) != null);
        FansFragment fans = find(activity.getSupportFragmentManager());
        // The first page counts as done when the fragment is not loading and its data source no
        // longer needs a load.
        waitFor(() -> !fans.loading && fans.getDataSource().needsLoad() == false);
        return fans;
    }

    private static FansFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            // Searches depth first through nested child fragment managers. A FansFragment is
            // returned only once it has a view, so a fragment whose view is not yet created is
            // passed over.
            FansFragment found = f instanceof FansFragment ? (FansFragment) f : find(f.getChildFragmentManager());
            if (found != null && found.getView() != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void fansAreLoadedPageByPageUntilAnEmptyPage() throws Exception {
        FansFragment fans = openFans(5002L);
        List<Long> ids = new ArrayList<>();
        for (Object u : fans.getDataSource().getUsers()) {
            ids.add(((UserProfile) u).id);
        }
        // The ids are checked in the order the server returned them.
        assertEquals(List.of(5001L, 5004L), ids);
        assertEquals(2, fans.getDataStore().getItemCount());
        assertTrue(fans.getDataSource().hasMore());

        // Asks for the next page; the server answers with an empty one, which clears hasMore and
        // adds nothing.
        fans.getDataSource().load();
        waitFor(() -> !fans.getDataSource().hasMore());
        assertEquals(2, fans.getDataSource().size());
    }

    @Test
    public void userWithoutFansSeesTheEmptyState() throws Exception {
        FansFragment fans = openFans(5004L);
        assertTrue(fans.getDataSource().isEmpty());
        // The lookup starts at the window's root view, so an empty tip placed outside the
        // fragment's own view is still found.
        TextView tip = fans.getView().getRootView().findViewById(app.resources.R.id.empty_tip_view);
        assertNotNull(tip);
        assertEquals(RuntimeEnvironment.getApplication().getString(app.mv.follow.R.string.fans_empty_text), tip.getText().toString());
        assertFalse(fans.getDataSource().hasMore());
    }
}
