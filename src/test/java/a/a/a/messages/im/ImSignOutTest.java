/*
 * Signs in through an ImSession, opens the chat list, then runs the settings logout by clicking
 * its row and confirming the dialog, and checks that the local session, the chat link and the push
 * server all reflect the sign-out. The link and push checks poll, since both finish
 * asynchronously.
 */
package a.a.a.messages.im;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import app.launch.ImSession;
import app.launch.Waits;
import app.user.session.UserManager;

import com.kwai.mv.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings → Sign out, confirmed, also signs the user out of the chat link and unbinds their push token. */
@RunWith(RobolectricTestRunner.class)
public class ImSignOutTest {

    @Test
    public void signingOutInSettingsLeavesTheChatLinkAndPush() throws Exception {
        // try-with-resources closes the session even when an assertion fails.
        try (ImSession session = new ImSession("9876500702")) {
            session.openChats();
            session.waitForChatsListed();

            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            settings.findViewById(app.factory.x2.ViewIds.logout_container).performClick();
            // Idling lets the dialog fragment be added before it is looked up by its tag.
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("SettingsLogoutDialog");
            dialog.requireView().findViewById(app.res.ViewIds.positive_view).performClick();

            // Checked right after the confirm click, with no wait, unlike the link and push checks
            // below.
            assertFalse(UserManager.getInstance().isLogin());
            Waits.waitFor("the link session ends", () -> !session.link.online(session.me));
            Waits.waitFor("the push server unbinds the user", () -> session.server.unboundPushUsers().contains(session.me));
        }
    }
}
