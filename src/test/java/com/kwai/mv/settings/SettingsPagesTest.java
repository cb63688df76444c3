/*
 * Walks the settings rows into the pages they open and checks each page's behaviour. settings
 * connects, starts the local REST server and builds the settings screen. tapOpens clicks a view,
 * runs the main looper, takes the intent the click started and builds whatever activity it names,
 * so one helper serves every row. Server-side state is read through private fields by reflection,
 * under the server's monitor.
 */
package com.kwai.mv.settings;

import static app.launch.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.factory.x2.ViewIds;
import app.hybrid.HybridManagerImpl;
import app.launch.HostNetwork;
import app.launch.ServerApplication;
import app.restserver.RestServer;

import com.google.gson.JsonObject;
import com.kwai.mv.webview.MvWebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Settings rows and the pages they open: video code, language, feedback, about us. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    private static SettingsActivity settings() {
        HostNetwork.connectWifi();
        RestServer.start();
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Taps the view and opens the activity the tap started. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T tapOpens(Activity from, int viewId) throws ClassNotFoundException {
        // The looper idle after the click lets posted work run, since a start may come from a
        // posted task rather than the click itself.
        from.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        // The class is loaded from the intent's component name; the cast is unchecked, so the
        // caller's declared type must match the started activity or a ClassCastException follows
        // at the call site.
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void videoCodeEnteredIsNotSuggestedAgainFromTheClipboard() throws Exception {
        SettingsActivity settings = settings();
        Activity input = tapOpens(settings, ViewIds.challenge_bind_entrance_container);
        ((EditText) input.findViewById(ViewIds.pin_code_view)).setText("abc123");
        input.findViewById(ViewIds.next_btn).performClick();
        // Confirming the code returns OK and closes the input page.
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        assertTrue(input.isFinishing());

        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Clears earlier toasts so the null check below sees only what the clipboard change
        // caused.
        ShadowToast.reset();
        // The code was typed as "abc123" but copied as "ABC123"; no toast means the match ignores
        // case.
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "ABC123"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the entered code was suggested", ShadowToast.getLatestToast());
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "XYZ789"));
        shadowOf(Looper.getMainLooper()).idle();
        // A code never entered, "XYZ789", does raise a suggestion toast.
        assertNotNull("a new code was not suggested", ShadowToast.getLatestToast());
    }

    @Test
    public void languageChosenIsAppliedAtTheNextStart() throws Exception {
        Activity languages = tapOpens(settings(), ViewIds.language_container);
        LinearLayout rows = languages.findViewById(ViewIds.language_container);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(ViewIds.title_view)).getText().toString());
        }
        // Nine language rows, with "Default" first and "English" second.
        assertEquals(9, names.size());
        assertEquals("Default", names.get(0));
        assertEquals("English", names.get(1));

        rows.getChildAt(names.indexOf("हिन्दी")).performClick();
        // The chosen locale is checked only after ServerApplication.nextLaunch, which the test
        // uses for the next start, and must then be Hindi for India.
        ServerApplication.nextLaunch();
        assertEquals(new Locale("hi", "IN"),
                RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void feedbackIsSentAndOverLongFeedbackIsRefused() throws Exception {
        RestServer server = RestServer.start();
        // The server's private feedback list, read by reflection; every later read holds the
        // server's monitor.
        List<JsonObject> kept = ReflectionHelpers.getField(server, "feedback");
        Activity channels = tapOpens(settings(), ViewIds.feedback_container);
        assertEquals("Join our WhatsApp group", ((TextView) channels.findViewById(app.R.id.join_whatsapp_container)
                .findViewById(ViewIds.title_view)).getText().toString());

        FragmentActivity form = tapOpens(channels, app.R.id.feed_back_container);
        EditText content = form.findViewById(app.R.id.contentEditText);
        // A 501-character string of 'a', built from a zero-filled char array, one over the
        // 500-character limit.
        content.setText(new String(new char[501]).replace('\0', 'a'));
        form.findViewById(app.R.id.next_button).performClick();
        assertEquals("Feedback can be at most 500 characters", ShadowToast.getTextOfLatestToast());
        // The refused text shows the limit toast and no success dialog.
        assertNull(form.getSupportFragmentManager().findFragmentByTag("FeedbackEditSuccessDialog"));

        int before;
        synchronized (server) {
            // The count is taken before the valid send, so the wait below needs at least one new
            // entry.
            before = kept.size();
        }
        content.setText("The export button is hard to find");
        ((EditText) form.findViewById(app.R.id.emailEditText)).setText("me@example.com");
        form.findViewById(app.R.id.next_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment done = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("FeedbackEditSuccessDialog");
        assertNotNull("no success dialog", done);
        assertTrue(done.getDialog().isShowing());
        waitFor("server got no feedback", () -> {
            synchronized (server) {
                return kept.size() > before;
            }
        });
        // The newest entry must carry the text just sent.
        synchronized (server) {
            assertEquals("The export button is hard to find", kept.get(kept.size() - 1).get("content").getAsString());
        }
    }

    @Test
    public void aboutUsShowsTheDescriptionAndOpensThePrivacyPage() throws Exception {
        Activity about = tapOpens(settings(), ViewIds.about_us_container);
        // The page's text depends on the hybrid config, which arrives asynchronously, so the check
        // waits for it.
        waitFor("no web config", () -> HybridManagerImpl.getInstance().getAppConfigParams() != null);
        assertTrue(text(about, app.R.id.tv_about_us_desc).startsWith("Make short music videos"));

        MvWebActivity privacy = tapOpens(about, app.R.id.tv_privacy_policy);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the privacy page closed", privacy.isFinishing());
        String url = shadowOf(privacy.mWebView).getLastLoadedUrl();
        // The privacy URL is the server's base with "/rest/" replaced: a base ending in "/rest/"
        // becomes one ending in "/web/privacy".
        assertTrue(url, url.startsWith(RestServer.start().baseUrl().replace("/rest/", "/web/privacy")));
    }
}
