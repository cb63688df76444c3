/*
 * Hosts a two-page music picker: a popular page and a local-music page in a ViewPager, with tab
 * labels, indicators, a search button and a back button bound from the layout. Storage permission
 * is requested at creation, and the screen closes if it is refused. Page changes from swipes or
 * tab clicks go through onPageSelected into updateTabState. That method recolors the tabs, loads
 * local music on the local tab and sets the page name reported to analytics. A successful search
 * result is passed straight back to this screen's caller, and the activity's own MediaPlayer is
 * paused and resumed with the activity's lifecycle.
 */
package com.kwai.mv.activity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.common.core.ColorIds;
import app.common.core.LayoutIds;
import app.common.core.event.StopMusicEvent;
import app.common.core.music.LocalMusicFragment;
import app.common.core.res.ResourceUtils;
import app.analytics.Analytics;
import app.core.main.util.CollectionUtils;
import app.common.core.util.MusicStats;
import app.common.system.LocaleUtils;
import app.kit.base.ui.activity.BaseActivity;
import app.kit.base.widget.pager.FragmentTabAdapter;

import butterknife.ButterKnife;

import com.kwai.kanas.Kanas;
import com.kwai.mv.fragment.PopularTabHostFragment;
import com.kwai.mv.music.SearchMusicActivity;
import com.kwai.mv.widget.StateImageView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MusicChooseActivity extends BaseActivity {
    public TextView mTvPopular;
    public View mPopularIndicator;
    public TextView mTvLocal;
    public View mLocalIndicator;
    public ViewPager mViewPager;

    /**
     * Kept so updateTabState can ask the local page to load music after the permission request
     * answers.
     */
    public LocalMusicFragment localMusicFragment;
    public MediaPlayer mediaPlayer;
    /**
     * Set only when onPause actually paused a playing player, so onResume restarts playback only
     * in that case.
     */
    public boolean playingBeforePause;

    public StateImageView mBtnSearch;

    /**
     * Both colors are resolved once, when the activity object is constructed.
     */
    public final int selectedColor = ResourceUtils.getColor(ColorIds.white);
    public final int unselectedColor = ResourceUtils.getColor(ColorIds.color_ffffff_alpha_80);

    @Override
    @SuppressLint("CheckResult")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(LayoutIds.activity_music_choose);

        // 申请存储权限，被拒绝时关闭页面
        CollectionUtils.requestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                // Any refusal closes the picker, because the pages need storage access.
                if (!permission.granted) {
                    MusicChooseActivity.this.finish();
                }

            }
        });

        // Automatic page views are turned off, so the page name is set here and again on every tab
        // change in updateTabState.
        Kanas.get().disableAutoPageView();
        Kanas.get().setCurrentPage("MUSIC");

        // Binding must come before updateTabState(0), which reads the tab views and indicators
        // that binding fills.
        ButterKnife.bind(this);
        updateTabState(0);
        mediaPlayer = new MediaPlayer();

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new PopularTabHostFragment());
        fragments.add(localMusicFragment = new LocalMusicFragment());

        // In right-to-left locales the list becomes [local, popular], so pager index 0 is the
        // local page. toTabPosition converts between pager index and logical tab.
        if (LocaleUtils.isRtl()) {
            Collections.reverse(fragments);
        }

        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager index is converted to a logical tab first, e.g. in RTL pager index 0
                // becomes tab 1 (local).
                updateTabState(toTabPosition(position));

                // Any page change stops music previews in subscribers of this event, such as
                // LocalMusicChooseAdapter.
                EventBus.getDefault().post(new StopMusicEvent());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Outside right-to-left locales the current item is already 0, so this does not fire
        // onPageSelected. The initial tab state comes from the updateTabState(0) call above.
        mViewPager.setCurrentItem(toTabPosition(0));

    }

    /**
     * tab切换更新ui
     */
    @SuppressLint("CheckResult")
    public void updateTabState(int position) {
        // position is a logical tab: 0 is popular and 1 is local. Any other value leaves both tabs
        // unselected.
        this.mTvPopular.setTextColor(position == 0 ? this.selectedColor : this.unselectedColor);
        this.mTvLocal.setTextColor(position == 1 ? this.selectedColor : this.unselectedColor);
        this.mPopularIndicator.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        this.mLocalIndicator.setVisibility(position == 1 ? View.VISIBLE : View.GONE);

        // On the local tab, loadMusic runs once the permission request emits, whatever its granted
        // value. The null check covers the case where the fragment does not exist yet.
        if (position == 1) {
            final RxPermissions permissionHelper = new RxPermissions(MusicChooseActivity.this);
            permissionHelper.request("android.permission.WRITE_EXTERNAL_STORAGE")
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (MusicChooseActivity.this.localMusicFragment != null) {
                                MusicChooseActivity.this.localMusicFragment.loadMusic();
                            }
                        }
                    });

            Kanas.get().setCurrentPage("MUSIC_LOCAL");
        } else {
            Kanas.get().setCurrentPage("MUSIC");
        }
    }


    /**
     * The mapping is its own inverse, so the same call converts in both directions: in RTL 0↔1,
     * otherwise unchanged.
     */
    private int toTabPosition(int position) {
        return LocaleUtils.isRtl() ? 1 - position : position;
    }

    /**
     * Selecting the page fires onPageSelected, which updates the tab UI; this method only adds an
     * analytics event.
     */
    public void localClick() {
        mViewPager.setCurrentItem(toTabPosition(1));
        Analytics.logEvent("LocalMusicTab", (Map) null);
    }

    public void popularClick() {
        mViewPager.setCurrentItem(toTabPosition(0));
    }

    public void backClick() {
        finish();
    }

    public void onSearchClick() {
        MusicStats.logSearchClick();
        Intent intent = new Intent(this, SearchMusicActivity.class);
        // Request code 10010 is matched in onActivityResult.
        startActivityForResult(intent, 10010);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the search screen is forwarded, with its intent unchanged as this
        // activity's result. Other results leave the picker open.
        if (requestCode == 10010 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released after super.onDestroy and is not used again.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The flag is set only when the player was actually playing, so a player that was already
        // stopped stays stopped after resume.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playingBeforePause = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playingBeforePause) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
            // Cleared after restarting, so a later resume does not restart playback again.
            playingBeforePause = false;
        }
    }
}
