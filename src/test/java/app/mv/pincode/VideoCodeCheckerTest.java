/*
 * Drives the home screen between foreground and background with Robolectric while codes are put on
 * the clipboard, and counts toasts against the count taken at the start. A code copied while the
 * app is in the background is noticed only at the next resume. A later resume with the same code
 * shows no second reminder, and a new code copied in the foreground is caught through the
 * clipboard listener once the main looper runs.
 */
package app.mv.pincode;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.R;

import com.kwai.mv.home.HomeActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowClipboardManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A video code on the clipboard is reminded once, on coming to the foreground or on copy. */
@RunWith(RobolectricTestRunner.class)
public class VideoCodeCheckerTest {

    @Test
    public void codeOnClipboardIsRemindedOncePerCode() {
        Application app = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String remind = app.getString(R.string.service_template_clipboard_video_code_remind);
        // Toasts already shown by other code form the baseline that every later count is measured
        // from.
        int shown = ShadowToast.shownToastCount();

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        toBackground(home);
        // another app copies a code meanwhile; Android tells no background app of clipboard changes
        Collection<ClipboardManager.OnPrimaryClipChangedListener> listeners =
                ReflectionHelpers.getStaticField(ShadowClipboardManager.class, "listeners");
        // The listeners are copied out before the shadow's static collection is cleared, so they
        // can be put back after this one copy and still hear the foreground copy later on.
        List<ClipboardManager.OnPrimaryClipChangedListener> kept = new ArrayList<>(listeners);
        listeners.clear();
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "AB12CD"));
        listeners.addAll(kept);
        // No toast yet, because no listener heard the background copy.
        assertEquals(shown, ShadowToast.shownToastCount());

        home.start().resume();
        // Resuming reads the clipboard and reminds once for AB12CD, so the count goes up by
        // exactly one and shows the reminder string.
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(remind, ShadowToast.getTextOfLatestToast());
        toBackground(home);
        home.start().resume();
        // AB12CD is still on the clipboard after a second background and foreground round, so the
        // count stays at shown + 1.
        assertEquals(shown + 1, ShadowToast.shownToastCount());

        // copying a new code while the app is open is caught by the clipboard listener
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "ZZ99YY"));
        // The listener's reminder runs only once the main looper is idled, so the count has to be
        // read after this call.
        ShadowLooper.idleMainLooper();
        assertEquals(shown + 2, ShadowToast.shownToastCount());
        home.pause().stop().destroy();
    }

    /**
     * Stops the screen, then runs the main looper one second ahead so that work delayed until the
     * app counts as backgrounded has run before the next step.
     */
    private static void toBackground(ActivityController<HomeActivity> home) {
        home.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
