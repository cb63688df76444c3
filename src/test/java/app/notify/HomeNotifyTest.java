/*
 * ReleaseOutApplication sets the server's announced release to one above the app's version before
 * the app starts, so the launch's cold-start config carries it. The test waits for the sticky
 * ColdStartHolder with that versionCode, opens HomeActivity and waits for the fragment tagged
 * NotifyDialog. It then finds the release text and the Update button, clicks it, and scans the
 * started activities for the store link. In the end the release is set back to the app's own
 * version.
 */
package app.notify;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import a.a.a.launchdata.ColdStartHolder;
import androidx.fragment.app.DialogFragment;
import app.AppConfig;
import app.launch.ImSession;
import app.launch.ServerApplication;
import app.launch.Waits;
import app.restserver.RestServer;

import com.kwai.mv.home.HomeActivity;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A release newer than the app, announced in the cold-start config, asks on the home screen to update. */
@RunWith(RobolectricTestRunner.class)
public class HomeNotifyTest {

    /** The app started while the server announces a release newer than it. */
    public static class ReleaseOutApplication extends ServerApplication {
        @Override
        public void attachBaseContext(Context base) {
            // The release is set before super.attachBaseContext, so it is already in place when
            // the application's start-up runs.
            RestServer.start().release(AppConfig.versionCode + 1, "Version 4 is out");
            super.attachBaseContext(base);
        }
    }

    @Test
    @Config(application = ReleaseOutApplication.class)
    public void aNewerReleaseAsksToUpdateAndUpdateOpensTheStore() throws Exception {
        RestServer server = RestServer.start();
        try {
            // A sticky event stays on the bus after it is posted, so this wait also sees a cold
            // start that finished before it began.
            Waits.waitFor("the release in the launch's cold start", 30_000, () -> {
                ColdStartHolder coldStart = EventBus.getDefault().getStickyEvent(ColdStartHolder.class);
                return coldStart != null && coldStart.getResponse().notifyConfig.versionCode == AppConfig.versionCode + 1;
            });

            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // Runs the main looper 600 ms ahead so delayed work from the home screen can run
            // before the dialog is looked for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            // The one-element array lets the lambda hand the found fragment back, since a lambda
            // can only capture effectively final locals.
            DialogFragment[] dialog = new DialogFragment[1];
            // The dialog must have a view before its texts can be searched.
            Waits.waitFor("the update dialog", () -> (dialog[0] = (DialogFragment) home.getSupportFragmentManager()
                    .findFragmentByTag("NotifyDialog")) != null && dialog[0].getView() != null);
            View root = dialog[0].requireView();
            ImSession.waitForText(root, "Version 4 is out");
            TextView update = (TextView) ImSession.waitForText(root, "Update");
            update.performClick();

            boolean toStore = false;
            // Drains every started activity. The |= means any one of them pointing at the store
            // link is enough, whatever else was started first.
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                toStore |= ("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName()).equals(started.getDataString());
            }
            assertTrue("the store opened", toStore);
        } finally {
            // Setting the release back to the current version keeps later tests in the same
            // process from being offered an update.
            server.release(AppConfig.versionCode, "You have the newest version");
        }
    }
}
