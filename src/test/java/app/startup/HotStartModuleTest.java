/*
 * Signs in through the local server's login endpoint and saves the returned token and id. It then
 * launches the splash as the launcher would, builds home from the intent the splash started and
 * idles 31 seconds. Next it pauses and stops home and waits until MvPrefs holds a ticket and the
 * share URL set, with one hot Launch event logged. The order matters: the URL set must still be
 * absent after the 31 seconds, so its later appearance is tied to the move to the background.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.launch.HostNetwork;
import app.launch.Waits;
import app.restserver.RestServer;
import app.user.session.UserManager;
import app.util2.MvPrefs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kwai.mv.activity.SplashActivity;
import com.kwai.mv.home.HomeActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app started from the launcher, home kept open for more than 30 s, then sent to the
 * background: the start-up tasks hear it through the process lifecycle, so the WhatsApp share URLs
 * and the signed-in user's security ticket are refreshed and the launch is logged as hot.
 */
@RunWith(RobolectricTestRunner.class)
public class HotStartModuleTest {

    @Test
    public void homeSentToBackgroundRefreshesUrlsAndTicketAndLogsAHotLaunch() throws Exception {
        HostNetwork.connectWifi();
        Application app = RuntimeEnvironment.getApplication();
        try (LogCapture log = new LogCapture()) {
            String base = RestServer.start().baseUrl();
            JsonObject signIn;
            try (Response r = new OkHttpClient().newCall(new Request.Builder().url(base + "mv/passport/login/google")
                    .post(new FormBody.Builder().add("token", "hot-start-test").build()).build()).execute()) {
                // The sign-in answer nests token and userId under data.
                signIn = JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data");
            }
            UserManager.getInstance().saveLoginInfo("google user", "", signIn.get("token").getAsString(),
                    signIn.get("userId").getAsLong(), "", "");

            // the launcher starts the splash, which opens home and finishes
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(app, SplashActivity.class);
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
            Intent next = shadowOf(app).getNextStartedActivity();
            // Splash is paused before home is created and stopped after it, the order of a real
            // switch between activities, so the app never looks backgrounded in between.
            splash.pause();
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
            splash.stop().destroy();
            // Idles one second past the 30-second stay in the foreground.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            assertFalse(MvPrefs.prefs.contains("WhatsAppUrls"));

            home.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Waits.waitFor("hot start refresh", () -> !MvPrefs.prefs.getString("Ticket", "").isEmpty()
                    && MvPrefs.prefs.contains("WhatsAppUrls"));

            Set<String> urls = MvPrefs.prefs.getStringSet("WhatsAppUrls", Collections.emptySet());
            // The expected single URL is the server base with its /rest/ part removed, followed by
            // the share path.
            assertEquals(Collections.singleton(base.replace("/rest/", "") + "/share/whatsapp"), urls);
            List<JsonObject> hot = log.await("hot");
            // Exactly one hot event is allowed for the single move to the background.
            assertEquals(1, hot.size());
            assertEquals("Launch", hot.get(0).get("type").getAsString());
            home.destroy();
        }
    }
}
