/*
 * Runs the pull-based push path end to end with RestServer. It waits until the push policy has
 * been stored in PushPrefs, then opens HomeActivity and advances the main looper so the pull runs.
 * It finds the posted notification by its title and checks the server's push logs for a showing
 * record. It then opens RouterActivity with the notification's intent and checks for a tap record
 * for message 7001.
 */
package app.push.pull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import app.launch.HostNetwork;
import app.launch.Waits;
import app.push.log.PushPrefs;
import app.restserver.RestServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kwai.mv.home.HomeActivity;
import com.kwai.mv.router.RouterActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push without a push channel: the server's display policy is kept at start, the pull after the
 * home screen shows the server's pending push as a notification, and its showing and its tap are
 * logged to the push server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushPullTest {

    @Test
    public void aPulledPushIsShownAndItsShowingAndTapAreLogged() throws Exception {
        HostNetwork.connectWifi();
        RestServer server = RestServer.start();
        // The wait ends only once the stored per-day maximum reads 6; getInt returns the default 0
        // while the key is absent.
        Waits.waitFor("the server's push policy kept",
                () -> PushPrefs.INSTANCE.getSharedPreferences().getInt("KEY_CONFIG_MAX_COUNT_PER_DAY", 0) == 6);

        Robolectric.buildActivity(HomeActivity.class).setup();
        // Eleven seconds of looper time let tasks delayed during the home screen's start run
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        NotificationManager notifications = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // A one-element array lets the lambda pass the found notification out.
        Notification[] shown = new Notification[1];
        Waits.waitFor("the pulled push shown", () -> {
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                if ("New templates".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                    shown[0] = n;
                }
            }
            return shown[0] != null;
        });
        Waits.waitFor("its showing logged", () -> logged(server, "PUSH_NOTIFIED"));

        // Opening RouterActivity with the intent saved in the notification's PendingIntent plays
        // the part of the user's tap.
        Robolectric.buildActivity(RouterActivity.class, shadowOf(shown[0].contentIntent).getSavedIntent()).setup();
        Waits.waitFor("its tap logged", () -> logged(server, "PUSH_CLICKED"));
    }

    /**
     * True when any log entry with this action lists message 7001 among its messages.
     */
    private static boolean logged(RestServer server, String action) {
        for (JsonObject log : server.pushLogs()) {
            for (JsonElement m : log.getAsJsonArray("messages")) {
                if (action.equals(log.get("action").getAsString()) && m.getAsJsonObject().get("messageId").getAsLong() == 7001) {
                    return true;
                }
            }
        }
        return false;
    }
}
