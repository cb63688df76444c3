/*
 * Feeds the debug overlay either a DebugInfo built by hand or a real player prepared against the
 * REST server's clip. Each case starts polling, then sleeps and idles the main looper until the
 * view records lastDebugInfo, and only then reads the panel's TextViews. release() stops the
 * polling at the end of each polled case. One case checks the snapshot text on a view that was
 * never updated.
 */
package com.kwai.player.debuginfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.media.player.MediaPlayerImpl;
import app.media.player.PlayerOptions;
import app.player.debuginfo.model.DebugInfo;
import app.restserver.RestServer;

import java.util.concurrent.atomic.AtomicBoolean;

import com.kwai.player.debuginfo.model.AppVodQosDebugInfoNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tv.danmaku.ijk.media.player.R;

/** The player debug overlay polls the player's debug info and shows it in the VOD panel. */
@RunWith(RobolectricTestRunner.class)
public class KwaiPlayerDebugInfoViewTest {

    /**
     * Fills in known values so each field can be traced to a label. Duration 2000 ms and position
     * 500 ms render as "0.50s/2.00s", and 320 by 240 renders as "320x240".
     */
    private static DebugInfo vodInfo() {
        DebugInfo info = new DebugInfo();
        info.sdkVersion = "stand-in 1.0";
        info.config.inputUrl = "http://127.0.0.1/rest/v2/app/download?resourceId=sample_clip.mp4";
        // A single option, so the configs label is exactly "cache: true".
        info.config.options.put("cache", true);
        info.qos = new AppVodQosDebugInfoNew();
        info.qos.transcodeType = "h264";
        info.qos.httpVersion = "http/1.1";
        info.qos.metaWidth = 320;
        info.qos.metaHeight = 240;
        info.qos.metaDurationMs = 2000;
        info.qos.currentPositionMs = 500;
        return info;
    }

    /**
     * Tries up to 500 times, sleeping 10 ms each, about 5 s in all, and stops as soon as
     * lastDebugInfo is set. The sleep gives the polling time to produce an update, and the idle
     * runs what it posted. If the loop runs out, the view is returned anyway and the assertions
     * fail.
     */
    private static KwaiPlayerDebugInfoView pollOnce(DebugInfo info) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KwaiPlayerDebugInfoView view = new KwaiPlayerDebugInfoView(activity);
        // updates are posted to the view, which runs them once it is on screen
        activity.setContentView(view);
        // The supplier returns the same info on every poll.
        view.startPolling(() -> info);
        for (int i = 0; i < 500 && view.lastDebugInfo == null; i++) {
            Thread.sleep(10);
            ShadowLooper.shadowMainLooper().idle();
        }
        return view;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void pollingAVodPlayerShowsItsValuesInTheVodPanel() throws Exception {
        KwaiPlayerDebugInfoView view = pollOnce(vodInfo());

        assertTrue(text(view, R.id.tv_val_media_type), text(view, R.id.tv_val_media_type).contains("h264"));
        assertEquals("http://127.0.0.1/rest/v2/app/download?resourceId=sample_clip.mp4",
                text(view, R.id.tv_val_input_url));
        assertTrue(text(view, R.id.tv_val_meta_dimen_fps_kps).startsWith("320x240"));
        // 500 ms and 2000 ms are shown in seconds with two decimals.
        assertEquals("0.50s/2.00s", text(view, R.id.tv_val_position_duration));
        assertEquals("cache: true", text(view, R.id.tv_val_player_configs));
        assertEquals(View.VISIBLE, view.findViewById(R.id.kwai_player_debug_info_vod_root).getVisibility());

        // releasing stops the polling and puts the placeholders back
        view.release();
        // After release, the media type label is back to "N/A".
        assertEquals("N/A", text(view, R.id.tv_val_media_type));
    }

    @Test
    public void theModeButtonHidesThePanelAndLongPressCopiesTheSnapshot() throws Exception {
        KwaiPlayerDebugInfoView view = pollOnce(vodInfo());
        View button = view.findViewById(R.id.tv_switch_mode);

        // The first click hides the VOD panel and changes the button's label; the second click
        // shows the panel again.
        button.performClick();
        assertEquals(View.GONE, view.findViewById(R.id.kwai_player_debug_info_vod_root).getVisibility());
        assertEquals("开", text(view, R.id.tv_switch_mode));
        button.performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.kwai_player_debug_info_vod_root).getVisibility());

        // A long press copies the snapshot, whose JSON contains the qos transcodeType field.
        button.performLongClick();
        Application app = RuntimeEnvironment.getApplication();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().contains("\"transcodeType\": \"h264\""));
        view.release();
    }

    @Test
    public void beforeAnyUpdateTheSnapshotIsNotAvailable() {
        // The view is built on the application context and never polled, so there is no snapshot
        // yet.
        KwaiPlayerDebugInfoView view = new KwaiPlayerDebugInfoView(RuntimeEnvironment.getApplication());
        assertEquals("N/A", view.getDebugInfoSnapshot());
    }

    @Test
    public void theOverlayShowsThePreparedPlayersSourceAndLength() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerOptions options = new PlayerOptions(activity.getApplication());
        // The player downloads the clip from the REST server. The same URL is expected in the
        // input-url label.
        options.url = RestServer.start().baseUrl() + "v2/app/download?resourceId=sample_clip.mp4";
        options.cacheKey = "debug_overlay_clip";
        MediaPlayerImpl player = new MediaPlayerImpl(options);
        AtomicBoolean prepared = new AtomicBoolean();
        player.setOnPreparedListener(() -> prepared.set(true));
        player.prepareAsync();
        // Waits up to about 5 s for the prepared callback, idling the main looper so the callback
        // can run.
        for (int i = 0; i < 500 && !prepared.get(); i++) {
            Thread.sleep(10);
            ShadowLooper.shadowMainLooper().idle();
        }
        assertTrue(prepared.get());

        KwaiPlayerDebugInfoView view = new KwaiPlayerDebugInfoView(activity);
        activity.setContentView(view);
        // Polls the inner player directly instead of a fixed supplier, so the values come from the
        // prepared player.
        view.startPolling(player.getInnerPlayer());
        // A shorter budget here: 200 tries, about 2 s.
        for (int i = 0; i < 200 && view.lastDebugInfo == null; i++) {
            Thread.sleep(10);
            ShadowLooper.shadowMainLooper().idle();
        }

        assertEquals(options.url, text(view, R.id.tv_val_input_url));
        // The player is prepared but never started, so the position is 0 and the clip's length
        // shows as 2 s.
        assertEquals("0.00s/2.00s", text(view, R.id.tv_val_position_duration));
        view.release();
        player.release(true, null);
    }
}
