/*
 * Each test drives a page served by the local REST server through the JS bridge and follows the
 * activities it starts. page() brings up the server, Wi-Fi and the hybrid config, then builds the
 * web activity on that host. call() invokes the bridge object registered on the page's web view
 * and returns the JavaScript the page last evaluated. openSheet() and tapOnlyPlatform() follow a
 * share call through the started intent into the share dialog. page() has to run first, because
 * every other helper reads the activity or the web view it returns.
 */
package com.kwai.mv.webview;

import static app.launch.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.hybrid.HybridManagerImpl;
import app.launch.HostNetwork;
import app.restserver.RestServer;
import app.user.session.UserManager;
import app.yoda.bridge.JsBridgeDispatcher;

import com.kwai.mv.album.AlbumActivity;
import com.kwai.mv.album.MakeFromHomeTest;
import com.kwai.mv.share.ShareActivity;
import com.kwai.yoda.bridge.YodaBaseWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A page of the app's own host in the web container calls the JS bridge as its script would:
 * the config's API map lets it in, mv.getPackageInfo answers the app's headers, mv.noticeLogoff
 * signs the user out, and component.share opens the share sheet whose copy-link entry copies the
 * page's link and tells the page so; a video share's "more" downloads the video and hands it
 * with the caption to the system chooser. component.selectPhoto opens the album as a picker and
 * hands the photo picked there to the page. The page's web view, taken off its layout, is still
 * released when destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    /**
     * Builds the page URL from the server's base URL by swapping its "/rest/" segment: a base of
     * "host/rest/" becomes "host/web/feedback", so the page is on the same host as the REST
     * server. Robolectric is only asked to build the activity once the hybrid manager holds config
     * params, so the page never starts before the config exists.
     */
    private static MvWebActivity page() throws Exception {
        HostNetwork.connectWifi();
        String url = RestServer.start().baseUrl().replace("/rest/", "/web/feedback");
        waitFor("no web config", () -> HybridManagerImpl.getInstance().getAppConfigParams() != null);
        Intent intent = MvWebActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), url, "", "");
        return Robolectric.buildActivity(MvWebActivity.class, intent).setup().get();
    }

    /**
     * Goes around the page's script and calls the interface registered as "__yodaBridge__"
     * directly. The callback id is "cb-" plus the function, for example "cb-getPackageInfo", and
     * the tests look for it in the evaluated reply.
     */
    private static String call(MvWebActivity page, String nameSpace, String function, String params) {
        JsBridgeDispatcher bridge = (JsBridgeDispatcher) shadowOf(page.mWebView).getJavascriptInterface("__yodaBridge__");
        bridge.invoke(nameSpace, function, params, "cb-" + function);
        // The reply reaches the web view through the main looper. Without idling it, the last
        // evaluated script could still be an older one.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page.mWebView).getLastEvaluatedJavascript();
    }

    /** The share sheet the page's share call started. */
    private static ShareActivity openSheet(MvWebActivity page) {
        // getNextStartedActivity removes the intent it returns, so each share call can be followed
        // only once.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull("no share sheet", next);
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        // The sheet is built from the page's own intent so that it sees the share parameters. The
        // idle lets the "ShareDialog" fragment be added before tapOnlyPlatform looks it up.
        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    /** Taps the sheet's one platform (WhatsApp, not installed here, is not listed). */
    private static void tapOnlyPlatform(ShareActivity sheet) {
        DialogFragment dialog = (DialogFragment) sheet.getSupportFragmentManager().findFragmentByTag("ShareDialog");
        RecyclerView grid = dialog.requireView().findViewById(app.R.id.recycler_view);
        // A RecyclerView that was never laid out has no view holders. Measuring and laying it out
        // at 1080x1920 creates them, so the holder lookup for position 0 is not null.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        // Two platforms are requested and exactly one entry is listed, so the one tapped is the
        // other platform.
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void packageInfoAnswersAndLogoffSignsOut() throws Exception {
        MvWebActivity page = page();
        String reply = call(page, "mv", "getPackageInfo", "{}");
        assertNotNull(reply);
        assertTrue(reply, reply.contains("cb-getPackageInfo"));
        assertFalse(reply, reply.contains("125013") || reply.contains("125004"));

        // Logging a user in first makes the later isLogin check meaningful. Without a session it
        // would be false even if noticeLogoff did nothing.
        UserManager.getInstance().saveLoginInfo("Me", "", "token-me", 5001L, "", "");
        assertTrue(UserManager.getInstance().isLogin());
        reply = call(page, "mv", "noticeLogoff", "{}");
        assertTrue(reply, reply.contains("cb-noticeLogoff"));
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void shareOpensTheSheetAndCopiesTheLink() throws Exception {
        MvWebActivity page = page();
        // The "reqId" value "req-7" is echoed back in the "shareres" event checked below, which
        // ties that event to this call.
        call(page, "component", "share", "{\"type\":\"link\",\"platform\":[\"whatsapp\",\"copylink\"],"
                + "\"caption\":\"My video\",\"siteUrl\":\"https://videos.example/v/1\",\"reqId\":\"req-7\"}");
        tapOnlyPlatform(openSheet(page));

        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://videos.example/v/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // the page hears how its share went
        String event = shadowOf(page.mWebView).getLastEvaluatedJavascript();
        // The event is read right after the tap, which is enough because tapOnlyPlatform has
        // already idled the main looper.
        assertTrue(event, event.contains("'shareres', {\"result\":1,\"reqId\":\"req-7\",\"platform\":\"copylink\"}"));
    }

    @Test
    public void selectPhotoHandsTheAlbumPickToThePage() throws Exception {
        // One device photo gives the album a cell to pick. Storage write permission is granted
        // before the page is built.
        MakeFromHomeTest.devicePhotos(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MvWebActivity page = page();
        call(page, "component", "selectPhoto", "{\"count\":1,\"maxWidth\":64,\"maxHeight\":64,\"aspectX\":1,\"aspectY\":1}");
        // The album is started for a result, possibly after the bridge call has returned, so its
        // start is polled for rather than read once.
        waitFor("no album", () -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, pick).setup().get();
        MakeFromHomeTest.pickFirstPhoto(album);
        // Hands the album's result code and data back to the page under the same intent, the way
        // the system would deliver the result.
        shadowOf(page).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        // The reply for the picked photo arrives later than the result hand-off, so the test waits
        // until the evaluated script is a bridge callback.
        waitFor("the page got no photo", () -> shadowOf(page.mWebView).getLastEvaluatedJavascript().contains("__yodaBridgeCallback__"));
        String reply = shadowOf(page.mWebView).getLastEvaluatedJavascript();
        // The reply must carry base64 image data marked as png.
        assertTrue(reply, reply.contains("\"base64\":\"") && reply.contains("\"fileType\":\"png\""));
    }

    @Test
    public void videoShareDownloadsAndOpensTheChooser() throws Exception {
        // the user allows storage access
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MvWebActivity page = page();
        // The clip to share comes from the same REST server, under its "/files/" path instead of
        // "/rest/".
        String clip = RestServer.start().baseUrl().replace("/rest/", "/files/sample_clip.mp4");
        call(page, "component", "share", "{\"type\":\"video\",\"platform\":[\"whatsapp\",\"more\"],"
                + "\"videoUrl\":\"" + clip + "\",\"caption\":\"My video\",\"reqId\":\"req-8\"}");
        tapOnlyPlatform(openSheet(page));

        // The one-element array lets the lambda keep the chooser it found. Once it is set, the
        // first test in the condition short-circuits, so later polls do not consume another
        // started activity.
        Intent[] chooser = new Intent[1];
        // The video has to download before the chooser starts, hence the longer 30-second wait.
        waitFor("no share chooser", 30_000, () -> chooser[0] != null
                || (chooser[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The chooser wraps the send intent, which carries the video type and the share call's
        // caption as text.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        assertEquals("My video", send.getStringExtra(Intent.EXTRA_TEXT));
        String event = shadowOf(page.mWebView).getLastEvaluatedJavascript();
        // The event echoes "req-8" and the "more" platform, matching this call's parameters.
        assertTrue(event, event.contains("'shareres', {\"result\":1,\"reqId\":\"req-8\",\"platform\":\"more\"}"));
    }

    @Test
    public void webViewOffItsLayoutIsStillReleasedOnDestroy() throws Exception {
        YodaBaseWebView web = page().mWebView;
        ((ViewGroup) web.getParent()).removeView(web);
        web.destroy();
        assertTrue(shadowOf(web).wasDestroyCalled());
    }
}
