package com.kwai.mv.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.AdPlacement;
import app.ad.manager.AdConfig2;
import app.dimens.ViewIds;
import app.home.gallery.TemplateGalleryFragment;
import app.launch.HostNetwork;
import app.launch.ServerApplication;
import app.launch.Waits;
import app.restserver.RestServer;
import app.storage.StorageProvider;
import app.util2.ConfigPreferences;

import com.braderia.drabelia.bean.ColdStartResponse;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.kwai.mv.edit.BrileDexRouterActivity;
import com.kwai.mv.home.HomeActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * "Use template" on the home gallery on a launch after the cold start saved the ad switch and the
 * A/B config turned the home start-making reward ad on: the make asks to watch an ad first, an ad
 * closed without a reward starts nothing, and the router opens the album once a test's call grants
 * the reward.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox (a package list no other test gives makes Robolectric build one): the A/B flags
// are read once per process, and this launch starts with them stored.
@Config(application = MakeUnlockTest.SecondLaunch.class, instrumentedPackages = {"app.config", "a.a.a.abconfig"})
public class MakeUnlockTest {

    private static final String HOME_REWARD_UNIT = "admob-mv_start_making_home_reward";

    /** The app's launch after one whose cold start and A/B config were saved. */
    public static class SecondLaunch extends ServerApplication {
        @Override
        public void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            try (InputStream in = new URL(RestServer.start().baseUrl() + "mv/config/coldStart").openStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                ConfigPreferences.INSTANCE.saveColdStartResponse(new Gson().fromJson(
                        JsonParser.parseString(body).getAsJsonObject().get("data"), ColdStartResponse.class));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            StorageProvider.openPreferences("ab_config").edit()
                    .putString("ab", "{\"isHomeRewardAdEnabled\":\"true\"}").commit();
        }
    }

    /** Taps the gallery card's Use and agrees to watch the ad. */
    private static void useAndWatchAd(HomeActivity home) {
        TemplateGalleryFragment gallery = (TemplateGalleryFragment) home.getSupportFragmentManager()
                .findFragmentById(ViewIds.gallery_container);
        gallery.getView().findViewById(ViewIds.use_view).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertNull("the make started before the ad", shadowOf(home).getNextStartedActivity());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void useOpensTheAlbumOnlyAfterTheReward() throws Exception {
        HostNetwork.connectWifi();
        // The launch's ad SDK has fetched the ad config by the time the user taps Use.
        Waits.waitFor("ad config", () -> AdConfig2.INSTANCE.isAdEnabled(AdPlacement.REWARD_HOME_START_MAKING));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        RecyclerView cards = ((TemplateGalleryFragment) home.getSupportFragmentManager()
                .findFragmentById(ViewIds.gallery_container)).recyclerView;
        Waits.waitFor("server templates listed", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 1
                && cards.getChildCount() > 0);

        RewardedAd.fill(HOME_REWARD_UNIT);
        useAndWatchAd(home);
        Waits.waitFor("ad shown", () -> RewardedAd.shownAd() != null);
        RewardedAd.shownAd().close();
        ShadowLooper.idleMainLooper();
        assertNull("the make started without a reward", shadowOf(home).getNextStartedActivity());

        RewardedAd.fill(HOME_REWARD_UNIT);
        useAndWatchAd(home);
        Waits.waitFor("ad shown again", () -> RewardedAd.shownAd() != null);
        RewardedAd ad = RewardedAd.shownAd();
        ad.grantReward();
        ad.close();
        ShadowLooper.idleMainLooper();

        Intent route = shadowOf(home).getNextStartedActivity();
        assertNotNull("the make did not start after the reward", route);
        assertEquals(BrileDexRouterActivity.class.getName(), route.getComponent().getClassName());
        BrileDexRouterActivity router = Robolectric.buildActivity(BrileDexRouterActivity.class, route).setup().get();
        Intent album = shadowOf(router).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        Robolectric.buildActivity(AlbumActivity.class, album).setup();
    }
}
