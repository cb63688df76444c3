package com.kwai.mv.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.AdPlacement;
import app.ad.manager.AdConfig2;
import app.dimens.ViewIds;
import app.home.gallery.TemplateGalleryFragment;
import app.launch.ServerApplication;
import app.launch.Waits;

import com.google.android.gms.ads.NoAdServer;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.kwai.mv.edit.BrileDexRouterActivity;
import com.kwai.mv.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * "Use template" on the home gallery on the app's second launch, after the first one's cold start
 * saved the ad switch and the A/B config that turns the home start-making reward ad on: the make asks to watch an ad first, an ad
 * closed without a reward starts nothing, and the router opens the album once a test's call grants
 * the reward; the album asks its banner placement of the ad network.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeUnlockTest {

    private static final String HOME_REWARD_UNIT = "admob-mv_start_making_home_reward";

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
        ServerApplication.nextLaunch();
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
        int asked = NoAdServer.requests().size();
        AlbumActivity picker = Robolectric.buildActivity(AlbumActivity.class, album).setup().get();
        // the photo picker asks its banner of the ad network, which has none to show
        Waits.waitFor("banner asked", () -> NoAdServer.requests().subList(asked, NoAdServer.requests().size())
                .contains("admob-mv_select_pictures_banner"));
        assertEquals(View.GONE, picker.findViewById(app.R.id.ad_container).getVisibility());
    }
}
