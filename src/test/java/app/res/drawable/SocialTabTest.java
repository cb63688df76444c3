package app.res.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.dimens.ViewIds;
import app.launch.HostNetwork;
import app.launch.Waits;
import app.misc.ApiTestConfig;
import app.service.ServiceLocator;
import app.social.card.SocialCardFragment;
import app.social.model.SocialWork;
import app.restserver.RestServer;

import com.kwai.mv.home.HomeActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The social entry found through the service locator decides social mode (the social_mode
 * preference forces it), and the home screen's social tab shows the find-friends cards the
 * server recommends.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialTabTest {

    @Test
    public void socialTabShowsRecommendedUsers() throws Exception {
        RestServer.start();
        HostNetwork.connectWifi();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment social = home.mCallerContext.getTabs().showSocial();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(social instanceof SocialFragment);
        assertTrue(social.isVisible());
        assertEquals(social, home.getSupportFragmentManager().findFragmentById(ViewIds.social_container));

        SocialCardFragment cards = (SocialCardFragment) social.getChildFragmentManager().findFragmentById(R.id.card_container);
        long deadline = System.currentTimeMillis() + 10_000;
        while (cards.getDataSource().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<SocialWork> users = cards.getDataSource().getUsers();
        assertFalse(users.isEmpty());
        for (SocialWork card : users) {
            assertTrue(card.getUser().id != 5001L && card.getVideo().videoId > 0);
        }
        // the tab asks for the next page at once, and the server's round (cards, then one empty
        // page) ends with that answer: the next start of the tab (the next test's) gets cards again
        Waits.waitFor("the round's empty page", () -> !cards.getDataSource().hasMore());
    }

    @Test
    public void socialModePreferenceOverridesTheAbConfig() {
        SocialEntryImpl entry = (SocialEntryImpl) ServiceLocator.get(SocialEntry.class);
        // the tester's social_mode setting, which no start or screen writes (the test settings screen has none)
        String before = ApiTestConfig.prefs.getString("social_mode", null);
        try {
            ApiTestConfig.prefs.edit().putString("social_mode", "2").commit();
            assertTrue(entry.isSocialEnabled());
            ApiTestConfig.prefs.edit().putString("social_mode", "1").commit();
            assertFalse(entry.isSocialEnabled());
        } finally {
            ApiTestConfig.prefs.edit().putString("social_mode", before).commit();
        }
    }
}
