/*
 * Runs the blacklist screen against the shared local RestServer. Each test seeds the server's
 * private blocked set by reflection and opens BlacklistActivity, then polls the window's decor
 * view for the rows the asynchronous load draws. Every touch of that set here locks on the server
 * object. Each finally block removes the seeded id and logs out, so the next test starts from the
 * same server and session state. find locates rows and buttons by the text they show.
 */
package com.kwai.mv.blacklist;

import static app.launch.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.factory.x2.ViewIds;
import app.launch.HostNetwork;
import app.restserver.RestServer;
import app.user.session.UserManager;

import com.kwai.mv.settings.SettingsActivity;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Settings → Blacklist lists the users I blocked; a row's Remove unblocks the user on the server. */
@RunWith(RobolectricTestRunner.class)
public class BlacklistTest {

    /** The first text view under root showing text, or null. */
    public static TextView find(View root, String text) {
        // contentEquals compares character content, so a TextView holding a styled CharSequence
        // still matches the plain String.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child index order, so the first match in layout order wins; with two
            // Remove buttons the upper row's is returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void removeUnblocksTheUser() throws Exception {
        HostNetwork.connectWifi();
        RestServer server = RestServer.start();
        // This is the server's own set, not a copy, so adding 5003 changes what the server reports
        // as blocked.
        Set<Long> blocked = ReflectionHelpers.getField(server, "blocked");
        synchronized (server) {
            blocked.add(5003L);
        }
        try {
            // Signs in as user 5001 before Settings opens, so the blacklist loads for a signed-in
            // user.
            UserManager.getInstance().saveLoginInfo("Me", "", "token-me", 5001L, "", "");
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            settings.findViewById(ViewIds.blacklist_container).performClick();
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(BlacklistActivity.class.getName(), next.getComponent().getClassName());
            Activity list = Robolectric.buildActivity(BlacklistActivity.class, next).setup().get();
            View root = list.getWindow().getDecorView();

            // The list fills in after the server replies, so the row for the seeded id, expected
            // to read Bo, is polled for rather than asserted at once.
            waitFor("Bo is not listed", () -> find(root, "Bo") != null);
            TextView remove = find(root, "Remove");
            assertNotNull("no Remove button", remove);
            remove.performClick();
            // Reads the set under the same lock used to seed it, and polls because the unblock
            // request finishes off the main thread.
            waitFor("server still blocks Bo", () -> {
                synchronized (server) {
                    return !blocked.contains(5003L);
                }
            });
            // Runs the UI callback queued after the server's reply, so the button's new label has
            // been set before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            // The same button object now reads Block, so the row stays and only its action flips.
            assertEquals("Block", remove.getText().toString());
        } finally {
            synchronized (server) {
                blocked.remove(5003L);
            }
            UserManager.getInstance().logout();
        }
    }

    /** Opened signed out, the list shows the login tip; signed in, its retry loads the list and the tip goes. */
    @Test
    public void retryAfterSignInRemovesTheLoginTip() throws Exception {
        HostNetwork.connectWifi();
        RestServer server = RestServer.start();
        Set<Long> blocked = ReflectionHelpers.getField(server, "blocked");
        synchronized (server) {
            blocked.add(5003L);
        }
        try {
            Activity list = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
            View root = list.getWindow().getDecorView();
            // Opened signed out, the screen shows a retry view as its login tip; the string is the
            // failure message if it never appears.
            waitFor("no login tip", () -> root.findViewById(a.a.a.blacklist.IdRes.retry_view) != null);
            View retry = root.findViewById(a.a.a.blacklist.IdRes.retry_view);
            // Signing in only after the tip is up checks that retry reads the new session rather
            // than the one the screen opened with.
            UserManager.getInstance().saveLoginInfo("Me", "", "token-me", 5001L, "", "");
            retry.performClick();
            waitFor("Bo is not listed", () -> find(root, "Bo") != null);
            shadowOf(Looper.getMainLooper()).idle();
            // Passes only once the retry view is detached, meaning the tip left the window instead
            // of staying over the loaded list.
            assertFalse("the login tip still covers the list", retry.isAttachedToWindow());
        } finally {
            synchronized (server) {
                blocked.remove(5003L);
            }
            UserManager.getInstance().logout();
        }
    }
}
