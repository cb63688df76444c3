package app.music.popular.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.AdPlacement;
import app.ad.manager.AdConfig2;
import app.launch.ServerApplication;
import app.launch.Waits;
import app.music.model.StatefulMusic;
import app.music.ranking.MusicTabsFragment;
import app.music.ranking.RankingMusicFragment;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.kwai.mv.music.MusicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A VIP track of the music picker on the app's second launch, after the first one's cold start
 * saved the ad switch and the A/B config that turns the music reward ad on: the REST replacement's ad config reaches the
 * placement, so the track shows its VIP tag and a tap asks to watch an ad. The ad stand-in fills
 * nothing (network toast, the track stays still), and an ad closed without a reward unlocks
 * nothing; the track plays only once a test's call grants the reward.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicUnlockTest {

    private static final long VIP_MUSIC = 3003L;

    private static MusicTabsFragment tabs(MusicActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MusicTabsFragment) {
                return (MusicTabsFragment) f;
            }
        }
        return null;
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The Popular tab's row of the VIP track, once listed. */
    private static View vipRow(MusicActivity activity) {
        MusicTabsFragment tabs = tabs(activity);
        if (tabs == null || tabs.getCurrentFragment() == null || tabs.getCurrentFragment().getView() == null) {
            return null;
        }
        RankingMusicFragment page = (RankingMusicFragment) tabs.getCurrentFragment();
        RecyclerView list = findList(page.getView());
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            int position = list.getChildAdapterPosition(list.getChildAt(i));
            StatefulMusic item = page.getDataStore().getItems().get(position);
            if (item.getMusic().mId == VIP_MUSIC) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static StatefulMusic.PlayState vipState(MusicActivity activity) {
        RankingMusicFragment page = (RankingMusicFragment) tabs(activity).getCurrentFragment();
        for (StatefulMusic item : page.getDataStore().getItems()) {
            if (item.getMusic().mId == VIP_MUSIC) {
                return item.getPlayState();
            }
        }
        return null;
    }

    private static MusicActivity openPicker() throws Exception {
        ServerApplication.nextLaunch();
        // The launch's ad SDK has fetched the ad config by the time the picker opens.
        Waits.waitFor("ad config", () -> AdConfig2.INSTANCE.isAdEnabled(AdPlacement.REWARD_MUSIC));
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        Waits.waitFor("VIP row", () -> vipRow(activity) != null);
        assertEquals(View.VISIBLE, vipRow(activity).findViewById(app.music.R.id.iv_ad_vip_tag).getVisibility());
        return activity;
    }

    /** Taps the VIP row and agrees to watch the ad. */
    private static void watchAd(MusicActivity activity) throws Exception {
        vipRow(activity).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void noFillShowsNetworkErrorAndTheTrackStaysLocked() throws Exception {
        MusicActivity activity = openPicker();
        ShadowToast.reset();
        watchAd(activity);
        Waits.waitFor("no-fill toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(app.R.string.network_error_remind), ShadowToast.getTextOfLatestToast());
        assertEquals(StatefulMusic.PlayState.IDLE, vipState(activity));
    }

    @Test
    public void trackPlaysOnlyAfterTheRewardIsGranted() throws Exception {
        MusicActivity activity = openPicker();
        RewardedAd.fill("admob-mv_music_reward");
        watchAd(activity);
        Waits.waitFor("ad shown", () -> RewardedAd.shownAd() != null);
        RewardedAd.shownAd().close();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StatefulMusic.PlayState.IDLE, vipState(activity));

        RewardedAd.fill("admob-mv_music_reward");
        watchAd(activity);
        Waits.waitFor("ad shown again", () -> RewardedAd.shownAd() != null);
        RewardedAd ad = RewardedAd.shownAd();
        ad.grantReward();
        ad.close();
        Waits.waitFor("track plays", () -> vipState(activity) != StatefulMusic.PlayState.IDLE);
        assertNull(RewardedAd.shownAd());
    }
}
