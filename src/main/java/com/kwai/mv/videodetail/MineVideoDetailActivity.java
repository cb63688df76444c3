/*
 * Plays one video full screen in a looping IjkMediaPlayer drawn into a SurfaceView, with share,
 * save, delete, privacy and edit actions and an optional horizontal list of more videos. onCreate
 * copies intent extras into fields, bindVideoInfo overwrites them from an AlbumModel, initModels
 * derives UserState and MediaSource from them, findViews wires the clicks, and initPlayer with
 * playVideo starts playback. A ChangeVideoEvent reruns that chain for another video. downloadVideo
 * feeds the share button, trying the player cache keyed by the URL's MD5, then an earlier
 * download, then a fresh OkDownload transfer.
 */
package com.kwai.mv.videodetail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kwai.cache.AwesomeCache;
import com.kwai.cache.CacheTask;
import com.kwai.kanas.Kanas;
import com.kwai.mv.videodetail.widget.FullScreenEditLayout;
import com.kwai.player.debuginfo.KwaiPlayerDebugInfoView;
import com.tencent.bugly.crashreport.CrashReport;
import com.braderia.drabelia.widget.ReadMoreTextView;

import app.base.ui.component.activity.BaseActivity;
import app.base.ui.component.adapter.HeaderFooterAdapter;
import app.base.ui.dialog.DownloadProgressDialog;
import app.base.ui.dialog.LoadingDialog;
import app.base.ui.drawable.RoundCornerDrawable;
import app.base.ui.util.Md5Utils;
import app.mv.core.ApplicationHolder;
import app.mv.core.BuildConfig;
import app.mv.core.ColorResources;
import app.mv.core.DrawableResources;
import app.mv.core.IdResources;
import app.mv.core.LayoutResources;
import app.mv.core.SafeRunnable;
import app.mv.core.StringResources;
import app.mv.core.account.login.session.LoginHelper;
import app.mv.core.config.DebugSettings;
import app.mv.core.config.Preferences;
import app.mv.core.config.StorageDirs;
import app.mv.core.dialog.AlertDialogFragment;
import app.mv.core.dialog.DialogDismissCallbacks;
import app.mv.core.dialog.FeatureApplyDialog;
import app.mv.core.download.DownloadListenerAdapter;
import app.mv.core.event.VideoDeletedEvent;
import app.mv.core.feature.FeatureApplyService;
import app.mv.core.log.ClickLogger;
import app.mv.core.log.DownloadLogger;
import app.mv.core.log.EntrySource;
import app.mv.core.model.AlbumModel;
import app.mv.core.model.MvTemplate;
import app.mv.core.model.type.AlbumVisibility;
import app.mv.core.network.api.TemplateApi;
import app.mv.core.network.error.DefaultErrorHandler;
import app.mv.core.network.scheduler.Schedulers;
import app.mv.core.profile.ProfileService;
import app.mv.core.profile.ProfileServiceImpl;
import app.mv.core.share.ShareHelper;
import app.mv.core.sheet.ActionSheetDialog;
import app.mv.core.stat.StatService;
import app.mv.core.stat.impl.StatServiceImpl;
import app.mv.core.util.UiUtils;
import app.mv.core.videodetail.ChangeVideoEvent;
import app.mv.core.videodetail.DeleteClickListener;
import app.mv.core.videodetail.EditDoneClickListener;
import app.mv.core.videodetail.EditStateListener;
import app.mv.core.videodetail.EditTitleClickListener;
import app.mv.core.videodetail.FeatureApplyConfirmListener;
import app.mv.core.videodetail.FeatureLoginCallback;
import app.mv.core.videodetail.PrivateButtonClickListener;
import app.mv.core.videodetail.PrivateTipRunnable;
import app.mv.core.videodetail.ReportClickListener;
import app.mv.core.videodetail.SaveErrorConsumer;
import app.mv.core.videodetail.SaveSuccessConsumer;
import app.mv.core.videodetail.SaveVideoClickListener;
import app.mv.core.videodetail.SaveVideoOnSubscribe;
import app.mv.core.videodetail.SetPrivateClickListener;
import app.mv.core.videodetail.TitleClickListener;
import app.mv.core.videodetail.UseSameTipRunnable;
import app.mv.core.videodetail.VideoListScrollListener;
import app.mv.core.videodetail.WhatsAppShareClickListener;
import app.mv.core.videodetail.list.VideoListAdapter;
import app.mv.core.videodetail.list.VideoListItemDecoration;
import app.mv.core.videodetail.list.VideoListPresenter;
import app.mv.core.videodetail.model.DescriptionEditPresenter;
import app.mv.core.videodetail.model.MediaSource;
import app.mv.core.videodetail.model.UserState;
import app.mv.core.videodetail.model.VideoActionPresenter;
import app.mv.router.MvRouter;
import app.mv.util.FileUtils;
import app.mv.util.Handlers;
import app.service.ServiceLocator;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MineVideoDetailActivity extends BaseActivity implements SurfaceHolder.Callback {

    public static final String KEY_ENTRY_SOURCE = "KEY_ENTRY_SOURCE";

    /**
     * Intent extra keys. onCreate uses -1 for missing long ids, false for missing flags and 0 for
     * a missing VIDEO_TYPE ordinal.
     */
    public static final String FEED_ID_KEY = "FEED_ID_KEY";
    public static final String VIDEO_ID_KEY = "VIDEO_ID_KEY";
    public static final String VIDEO_URL_KEY = "VIDEO_URL_KEY";
    public static final String VIDEO_MD5_KEY = "VIDEO_MD5_KEY";
    public static final String VIDEO_TEXT = "VIDEO_TEXT";
    public static final String VIDEO_TYPE = "VIDEO_TYPE";
    public static final String VIDEO_LIST = "VIDEO_LIST";
    public static final String VIDEO_TO_EDIT = "VIDEO_TO_EDIT";
    public static final String VIDEO_LIST_DATE = "VIDEO_LIST_DATE";
    public static final String VIDEO_LIST_ALBUM_MODEL = "VIDEO_LIST_ALBUM_MODEL";
    public static final String USER_NAME_KEY = "USER_NAME_KEY";
    public static final String USER_HEAD_URL_KEY = "USER_HEAD_URL_KEY";
    public static final String COVER_URL_KEY = "COVER_URL_KEY";
    public static final String SHOW_PRIVATE_TIP = "SHOW_PRIVATE_TIP";
    public static final String TEMPLATE_ID = "TEMPLATE_ID";
    public static final String USER_ID = "USER_ID";
    public FullScreenEditLayout fullScreenEditLayout;
    public EntrySource entrySource;
    /**
     * Read by the left-bottom button: when true, a tap replays the received tip instead of opening
     * the feature-apply dialog.
     */
    public boolean tipShown = false;
    /**
     * Taken from SHOW_PRIVATE_TIP. While it is true, updateFeatureTip skips the feature tip so the
     * private tip has the screen.
     */
    public boolean showPrivateTip = false;
    /**
     * playStartTime stays -1 until the first frame renders, and onDestroy logs the play duration
     * from it.
     */
    public long playStartTime = -1, feedId, videoId;
    public ActionSheetDialog shareDialog;
    /**
     * Cleared on the first loop completion, so completion is logged once per activity, even across
     * ChangeVideoEvent switches.
     */
    public boolean firstCompletion = true;
    /**
     * State of the current video. bindVideoInfo overwrites these on every switch, and MediaSource,
     * playback and downloads read them.
     */
    public String videoUrl, videoMd5, videoText, coverUrl, videoListDate;
    /**
     * Taken from VIDEO_LIST. The list UI is built only when it has more than one entry.
     */
    public List<AlbumModel> videoList;
    public LinearLayout leftBottomLayout;
    public TextView receivedTipView;
    public ImageView privateTipArrow;
    public TextView tipsPrivateContent;
    public ImageView useSameMvButton;
    public ImageView privateButton;
    public ImageView loadingProgress;
    public ImageView backgroundImage;
    public SurfaceView surfaceView;
    public IjkMediaPlayer mediaPlayer;
    /**
     * Holds the most recent cache export task started by downloadVideo.
     */
    public CacheTask cacheTask;
    public ImageView closeButton, shareButton, moreButton;
    public ShareHelper shareHelper;
    public long startTimeMillis;
    public TextView userNameView;
    public TextView featureTipContent;
    public ImageView featureTipArrow;
    public ReadMoreTextView titleView;
    /**
     * Model of the video on screen. changeVideo replaces it, and the loggers and the profile
     * opener read it.
     */
    public AlbumModel albumModel;
    public HeaderFooterAdapter videoListWrapperAdapter;

    public ImageView arrowUpButton, arrowDownButton;

    public View videoListLayout;
    public RecyclerView videoListView;
    public View videoListLine;
    public VideoListAdapter videoListAdapter;
    /**
     * Main-looper handler used for the delayed tip runnables.
     */
    public Handler mainHandler;
    /**
     * Footer view shown while a load-more request is running.
     */
    public View loadMoreView;
    public View titleWrapper;

    /** module presenters */
    public VideoActionPresenter actionPresenter;
    public VideoListPresenter videoListPresenter;
    public MediaSource mediaSource;
    public UserState userState;
    /**
     * May be non-null while an OkDownload transfer runs. The progress dialog's cancel and
     * onDestroy cancel it, but only if the dispatcher still reports it as running.
     */
    public com.liulishuo.okdownload.DownloadTask downloadTask;
    public AlbumVisibility videoType;
    /**
     * True between onResume and onPause. onPrepared starts playback only when it is set; otherwise
     * onResume starts it later.
     */
    public boolean resumed = true;
    /**
     * Set only in debug builds with player debugging enabled, so each use checks it for null.
     */
    public KwaiPlayerDebugInfoView playerDebugInfoView;
    public long templateId;
    /**
     * Taken from VIDEO_TO_EDIT. When it is true and the viewer is the current user, onCreate opens
     * the title editor at once.
     */
    public boolean videoToEdit = false;

    // Entry points for the listener classes of the detail page.
    public static void hideLoading(MineVideoDetailActivity activity) {
        activity.hideLoading();
    }

    public static void shareVideoFeed(MineVideoDetailActivity activity) {
        activity.shareVideoFeed();
    }

    public static void showDeleteDialog(MineVideoDetailActivity activity) {
        activity.showDeleteDialog();
    }

    /**
     * 显示用户投稿后的引导
     */
    public final void updateFeatureTip() {
        // Acts only for the current user. The feature tip appears once (the preference is cleared
        // as it appears), and only if no private tip is pending and the left-bottom layout is
        // visible; it hides itself after 5 seconds. In other current-user cases both tip views are
        // hidden.
        if (userState.isCurrentUser()) {
            if (!showPrivateTip && Preferences.shouldShowFeatureTip() && leftBottomLayout.getVisibility() == View.VISIBLE) {
                Preferences.setShowFeatureTip(false);
                featureTipContent.setVisibility(View.VISIBLE);
                featureTipArrow.setVisibility(View.VISIBLE);
                mainHandler.postDelayed(new SafeRunnable() {
                    @Override
                    public void safeRun() {
                        featureTipContent.setVisibility(View.GONE);
                        featureTipArrow.setVisibility(View.GONE);
                    }
                }, 5_000);
            } else {
                featureTipContent.setVisibility(View.GONE);
                featureTipArrow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fades the received tip in over 160 ms, then after 3 seconds runs a 160 ms fade-out. The
     * early return stops repeated taps from stacking extra fade-outs while the tip is visible.
     */
    public final void showReceivedTip() {
        if (receivedTipView.getVisibility() == View.VISIBLE) return;
        receivedTipView.setVisibility(View.VISIBLE);
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(160L);
        receivedTipView.startAnimation(animation);
        Runnable hideRunnable = new Runnable() {
            public void run() {
                // Skips the fade-out if the activity is closing when the 3-second delay ends.
                if (isFinishing()) {
                    return;
                }
                Animation animation = new AlphaAnimation(1f, 0f);
                animation.setDuration(160L);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    // GONE is set only when the fade-out ends, so the fade stays visible.
                    public void onAnimationEnd(Animation animation) {
                        receivedTipView.setVisibility(View.GONE);

                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                receivedTipView.startAnimation(animation);
            }
        };

        // 延迟隐藏
        Handlers.MAIN.postDelayed(hideRunnable, 3000L);
    }

    public final void shareVideoFeed() {
        // FeatureApplyService gets an AlbumModel that carries only the feed and video ids; its
        // other fields keep their defaults.
        AlbumModel info = new AlbumModel();
        info.videoId = videoId;
        info.feedId = feedId;
        FeatureApplyService.INSTANCE.apply(this, info);
    }

    public final void hideLoading() {
        // Stops and detaches the endless rotation started by playVideo before hiding the spinner.
        // With no animation attached, only the visibility changes.
        if (loadingProgress.getAnimation() != null) {
            loadingProgress.getAnimation().cancel();
            loadingProgress.setAnimation(null);
        }
        loadingProgress.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void changeVideo(ChangeVideoEvent event) {
        final AlbumModel model = event.album;
        // Order matters here. bindVideoInfo refreshes the URL, MD5 and id fields, initModels
        // rebuilds UserState and MediaSource from them, and the old player is released before
        // initPlayer builds and prepares a new one for the new URL.
        bindVideoInfo(model);
        albumModel = model;
        initModels();

        if (mediaPlayer != null) {
            try {
                if (playerDebugInfoView != null) {
                    playerDebugInfoView.stopMonitor();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        }
        initPlayer();
        refreshTitle();
        final long idx = model.templateId;
        Map categoryMap = new androidx.collection.ArrayMap<>();
        // Logs the click under the new video's template id.
        categoryMap.put("templateId", idx);
        ClickLogger.log("DetailClickVideo", categoryMap);
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void modifyDesc(DescriptionEditPresenter.DescriptionChangedEvent event) {
        // Applies only descriptions edited for the video on screen, then refreshes the title and
        // closes the full-screen editor.
        if (event.videoId == videoId) {
            videoText = event.description;
            refreshTitle();
            fullScreenEditLayout.hide();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_mine_video_detail);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers run only
        // during that span.
        EventBus.getDefault().register(this);
        // Intent extras seed the fields; bindVideoInfo below overwrites most of them when the
        // AlbumModel extra is present.
        entrySource = (EntrySource) this.getIntent().getSerializableExtra(KEY_ENTRY_SOURCE);
        feedId = this.getIntent().getLongExtra(FEED_ID_KEY, -1L);
        videoId = this.getIntent().getLongExtra(VIDEO_ID_KEY, -1L);
        videoUrl = this.getIntent().getStringExtra(VIDEO_URL_KEY);
        videoMd5 = this.getIntent().getStringExtra(VIDEO_MD5_KEY);
        showPrivateTip = getIntent().getBooleanExtra(SHOW_PRIVATE_TIP, false);
        templateId = getIntent().getLongExtra(TEMPLATE_ID, -1L);
        getIntent().getLongExtra(USER_ID, -1L);
        coverUrl = getIntent().getStringExtra(COVER_URL_KEY);
        getIntent().getStringExtra(USER_NAME_KEY);
        getIntent().getStringExtra(USER_HEAD_URL_KEY);
        videoText = getIntent().getStringExtra(VIDEO_TEXT);
        // VIDEO_TYPE is an ordinal of AlbumVisibility. An absent value means the first constant,
        // and a value outside the enum's range throws ArrayIndexOutOfBoundsException.
        videoType = AlbumVisibility.values()[getIntent().getIntExtra(VIDEO_TYPE, 0)];
        videoList = (List<AlbumModel>) getIntent().getSerializableExtra(VIDEO_LIST);
        videoToEdit = getIntent().getBooleanExtra(VIDEO_TO_EDIT, false);
        videoListDate = getIntent().getStringExtra(VIDEO_LIST_DATE);
        // Start time for the first-frame latency logged when rendering starts.
        startTimeMillis = System.currentTimeMillis();
        mainHandler = new Handler(Looper.getMainLooper());
        albumModel = (AlbumModel) getIntent().getSerializableExtra(VIDEO_LIST_ALBUM_MODEL);
        // bindVideoInfo and initModels need no views. findViews must come before initPlayer,
        // because playVideo uses surfaceView, backgroundImage and loadingProgress.
        bindVideoInfo(albumModel);
        initModels();
        findViews();
        initPlayer();
        userNameView.setOnClickListener(view -> ((ProfileServiceImpl) ServiceLocator.get(ProfileService.class)).openProfile(this, albumModel, EntrySource.VIDEO_DETAIL));
        userNameView.setVisibility(View.VISIBLE);
        // Needs a non-null albumModel with a user, which means the VIDEO_LIST_ALBUM_MODEL extra
        // must be present.
        userNameView.setText("@" + albumModel.user.name);
        updateButtonVisibility();
        // The list UI is built only for more than one video. videoPos is the index of the current
        // videoId and falls back to 0 if the id is absent; for example, ids [7, 9, 12] with
        // videoId 9 give 1.
        if (videoList != null && videoList.size() > 1) {
            int videoPos = 0;
            for (int i = 0; i < videoList.size(); i++) {
                if (videoList.get(i).videoId == videoId) {
                    videoPos = i;
                    break;
                }
            }
            videoListAdapter = new VideoListAdapter(videoPos);
            videoListWrapperAdapter = new HeaderFooterAdapter(videoListAdapter);
            videoListView.setAdapter(videoListWrapperAdapter);
            videoListView.addItemDecoration(new VideoListItemDecoration());
            videoListView.setLayoutManager(new LinearLayoutManager(this.getBaseContext(), LinearLayoutManager.HORIZONTAL, false));
            videoListAdapter.setList(videoList);
            // Expanding shows the list, hides the tips and the current user's controls, and swaps
            // the up arrow for the down arrow.
            arrowUpButton.setOnClickListener(view -> {
                videoListLine.setVisibility(View.VISIBLE);
                videoListView.setVisibility(View.VISIBLE);
                featureTipArrow.setVisibility(View.GONE);
                featureTipContent.setVisibility(View.GONE);
                hideVideoControls();
                UiUtils.setVideoListExpanded(true);
                arrowDownButton.setVisibility(View.VISIBLE);
                arrowUpButton.setVisibility(View.GONE);
                if (TextUtils.isEmpty(videoText)) {
                    titleView.setText(StringResources.video_title_default);
                } else {
                    titleView.setText(videoText);
                }
            });
            // Collapsing restores the current user's controls, recomputes button visibility and
            // the feature tip, then swaps the arrows back.
            arrowDownButton.setOnClickListener(view -> {
                videoListLine.setVisibility(View.GONE);
                videoListView.setVisibility(View.GONE);
                UiUtils.setVideoListExpanded(false);
                if (userState.isCurrentUser()) {
                    leftBottomLayout.setVisibility(View.VISIBLE);
                    arrowUpButton.setVisibility(View.VISIBLE);
                    userNameView.setVisibility(View.VISIBLE);
                }
                updateButtonVisibility();
                updateFeatureTip();
                arrowDownButton.setVisibility(View.GONE);
                arrowUpButton.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(videoText)) {
                    titleView.setText(StringResources.video_title_default);
                } else {
                    titleView.setText(videoText);
                }
            });
            // The list starts expanded, so the controls start hidden and the first extra page is
            // requested without scrolling.
            videoListLine.setVisibility(View.VISIBLE);
            videoListView.setVisibility(View.VISIBLE);
            hideVideoControls();
            videoListView.addOnScrollListener(new VideoListScrollListener(this));
            loadMoreVideos(false);
            arrowDownButton.setVisibility(View.VISIBLE);
            arrowUpButton.setVisibility(View.GONE);
        } else {
            arrowDownButton.setVisibility(View.GONE);
            arrowUpButton.setVisibility(View.GONE);
            videoListLine.setVisibility(View.GONE);
        }

        // Only the current user sees the list layout, and videoToEdit opens the editor straight
        // away.
        if (userState.isCurrentUser()) {
            videoListLayout.setVisibility(View.VISIBLE);
            refreshTitle();
            if (videoToEdit) {
                showEditTitle();
            }
        } else {
            videoListLayout.setVisibility(View.GONE);
        }
        fullScreenEditLayout.setOnDoneClickListener(new EditDoneClickListener(this));
        fullScreenEditLayout.addStateListener(new EditStateListener(this));

        // For another user's video with a template, the tip bubble is re-anchored above the
        // use-same button with a 20 dp right margin. UseSameTipRunnable is posted after 5 seconds
        // only while the ShowUseSameMv preference is still true. The preference is cleared before
        // posting, so closing within those 5 seconds still uses up that one chance.
        if (userState.isOtherUser()) {
            if (userState.hasTemplate()) {
                tipsPrivateContent.setText(StringResources.use_same_mv);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) privateTipArrow.getLayoutParams();
                layoutParams.bottomToTop = IdResources.btn_use_same;
                layoutParams.startToStart = IdResources.btn_use_same;
                layoutParams.endToEnd = IdResources.btn_use_same;
                privateTipArrow.setLayoutParams(layoutParams);
                ConstraintLayout.LayoutParams contentParams = (ConstraintLayout.LayoutParams) tipsPrivateContent.getLayoutParams();
                contentParams.bottomToTop = IdResources.tips_private_arrow_down;
                contentParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
                contentParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                contentParams.rightMargin = UiUtils.dp2px(20.0f);
                tipsPrivateContent.setLayoutParams(contentParams);
                if (Preferences.prefs.getBoolean("ShowUseSameMv", true)) {
                    Preferences.prefs.edit().putBoolean("ShowUseSameMv", false).apply();
                    mainHandler.postDelayed(new UseSameTipRunnable(this), 5_000L);
                } else {
                    privateTipArrow.setVisibility(View.GONE);
                    tipsPrivateContent.setVisibility(View.GONE);
                }
            } else {
                privateTipArrow.setVisibility(View.GONE);
                tipsPrivateContent.setVisibility(View.GONE);
            }
        }

        // The current user's use-same button is hidden. PrivateTipRunnable is posted after 5
        // seconds only when the intent asked for the private tip.
        if (userState.isCurrentUser()) {
            useSameMvButton.setVisibility(View.GONE);
            if (showPrivateTip) {
                mainHandler.postDelayed(new PrivateTipRunnable(this), 5_000L);
            } else {
                privateTipArrow.setVisibility(View.GONE);
                tipsPrivateContent.setVisibility(View.GONE);
            }
        }

        // Runs last so it sees the left-bottom visibility chosen above.
        updateFeatureTip();
        UiUtils.logPageShow(entrySource, albumModel);
        // The DETAIL page view is set by hand, with Kanas's automatic page view turned off.
        Kanas.get().disableAutoPageView();
        Kanas.get().setCurrentPage("DETAIL");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A download still running is cancelled so it does not continue after the page closes.
        // Then the play duration and close are logged, with playStartTime still -1 if no frame
        // ever rendered.
        if (downloadTask != null && com.liulishuo.okdownload.OkDownload.with().downloadDispatcher().isRunning(downloadTask)) {
            downloadTask.cancel();
            downloadTask = null;
        }
        UiUtils.logPlayDuration(entrySource, albumModel, playStartTime);
        UiUtils.logEvent("VideoPreviewClose", entrySource, albumModel);
        // Release errors are only printed, so the adapter release below still runs.
        try {
            if (mediaPlayer != null) {
                if (playerDebugInfoView != null) {
                    playerDebugInfoView.stopMonitor();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (videoListAdapter != null) {
            videoListAdapter.release();
        }
    }

    /**
     * Attaches the player to the new surface, because playVideo may have set the holder before the
     * surface existed.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Detaches the player's display when the surface is destroyed.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    public final void initModels() {
        // UserState and MediaSource are snapshots of the fields at this moment, so this must run
        // after bindVideoInfo.
        userState = new UserState(feedId, templateId, videoId, videoType);
        mediaSource = new MediaSource(coverUrl, videoUrl, videoMd5);
        actionPresenter = new VideoActionPresenter(this);
        videoListPresenter = new VideoListPresenter(videoListDate);
        // finish only schedules the close, so onCreate and changeVideo carry on after this
        // returns.
        if (mediaSource.isInvalid()) {
            finish();
        }
    }

    /**
     * A null or empty title shows the default title string.
     */
    public final void refreshTitle() {
        if (TextUtils.isEmpty(videoText)) {
            titleView.setText(StringResources.video_title_default);
        } else {
            titleView.setText(videoText);
        }
    }

    public final void initPlayer() {
        // Builds a new player on each call with caching enabled and a 2000 ms preload setting.
        // changeVideo releases the previous player first.
        mediaPlayer = new IjkMediaPlayer.Builder(getApplicationContext())
                .enableCache(true) // 启用缓冲区
                .setPreLoadDurationMs(1, 2000L) // 设置预加载的时长
                .build();

        // Registers this activity for surface events so the display follows the surface's
        // lifetime.
        surfaceView.getHolder().addCallback(this);
        mediaPlayer.setCacheMode(0);


        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Starts only if resumed; a prepare that finishes while paused waits for onResume
                // to start playback.
                if (resumed) {
                    mp.start();
                }
                mp.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                        switch (what) {
                            // On the first rendered frame it drops the spinner and cover, records
                            // playStartTime and logs the first-frame latency since onCreate.
                            case IjkMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                hideLoading();
                                backgroundImage.setVisibility(View.INVISIBLE);
                                playStartTime = System.currentTimeMillis();
                                UiUtils.logFirstFrame(entrySource, albumModel, startTimeMillis);
                                int screenHeight = FileUtils.getScreenHeight();
                                int screenWidth = FileUtils.getScreenWidth();
                                // Fits the surface to the video by comparing the width-filled
                                // height with the screen height minus 150 dp. On a 1080x2340
                                // screen where 150 dp is 450 px, maxHeight is 1890. A 720x1280
                                // video needs 1080*1280/720 = 1920, which is too tall, so the
                                // surface becomes 2340 high and 2340*720/1280 = 1316 wide. A
                                // 1280x720 video gets 1080*720/1280 = 607 by 1080. Integer
                                // division truncates, and zero sizes skip resizing.
                                int maxHeight = screenHeight - UiUtils.dp2px(150.0f);
                                if (mediaPlayer.getDecodedVideoHeight() > 0 && mediaPlayer.getDecodedVideoWidth() > 0 && maxHeight > 0 && screenWidth > 0) {
                                    int zoomHeight = (int) (screenWidth * mediaPlayer.getDecodedVideoHeight() / mediaPlayer.getDecodedVideoWidth());
                                    if (zoomHeight > maxHeight) {
                                        surfaceView.getLayoutParams().height = screenHeight;
                                        surfaceView.getLayoutParams().width = (int) (screenHeight * mediaPlayer.getDecodedVideoWidth() / mediaPlayer.getDecodedVideoHeight());
                                    } else {
                                        surfaceView.getLayoutParams().height = zoomHeight;
                                        surfaceView.getLayoutParams().width = screenWidth;
                                    }
                                    surfaceView.requestLayout();
                                }

                                break;
                        }
                        return false;
                    }
                });

                mp.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IMediaPlayer mp) {
                        // Restarting on completion makes the video loop, and only the activity's
                        // first completion is logged.
                        mp.start();
                        if (firstCompletion) {
                            firstCompletion = false;
                            UiUtils.logPlayComplete(entrySource, albumModel);
                        }
                    }
                });
            }
        });
        playVideo(coverUrl, videoUrl);
        // The debug monitor follows the new player and is stopped before each release.
        KwaiPlayerDebugInfoView debugInfoView = this.playerDebugInfoView;
        if (debugInfoView != null) {
            debugInfoView.startMonitor(this.mediaPlayer);
        }
    }

    public final void updateButtonVisibility() {
        // Another user's video hides the current user's controls and shows use-same only when
        // there is a template. The private check runs afterwards, so it decides the private
        // button's final visibility for every viewer.
        if (userState.isOtherUser()) {
            leftBottomLayout.setVisibility(View.GONE);
            privateButton.setVisibility(View.GONE);
            if (userState.hasTemplate()) {
                useSameMvButton.setVisibility(View.VISIBLE);
            } else {
                useSameMvButton.setVisibility(View.GONE);
            }
        }
        if (userState.isPrivate()) {
            privateButton.setVisibility(View.VISIBLE);
        } else {
            privateButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onSwitchPrivacyEvent(VideoActionPresenter.PrivacySwitchedEvent event) {
        // Only the video on screen updates its state. The private button is changed only while the
        // list is hidden or absent, because an open list keeps the controls hidden.
        if (event.videoId == videoId) {
            userState.visibility = event.isPublic ? AlbumVisibility.PUBLIC : AlbumVisibility.PRIVATE;
            if (videoListView == null || videoListView.getVisibility() == View.GONE || videoList == null || videoList.size() <= 1) {
                if (userState.isPublic()) {
                    privateButton.setVisibility(View.GONE);
                } else {
                    privateButton.setVisibility(View.VISIBLE);
                }
            }
        }

        for (int i = 0; videoList != null && i < videoList.size(); i++) {
            if (videoList.get(i).videoId == videoId) {
                videoList.get(i).visibility = event.isPublic ? AlbumVisibility.PUBLIC : AlbumVisibility.PRIVATE;
            }
        }

        if (videoListView != null && videoListView.getAdapter() != null) {
            videoListView.getAdapter().e();
        }
    }

    public final void hideVideoControls() {
        // Only the current user has these controls, so other viewers are left unchanged.
        if (userState.isCurrentUser()) {
            leftBottomLayout.setVisibility(View.GONE);
            privateButton.setVisibility(View.GONE);
            arrowUpButton.setVisibility(View.GONE);
            userNameView.setVisibility(View.GONE);
        }
    }

    public final void showDeleteDialog() {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(false, false, false, null, 0, null, 0, null, null, 0, null, null, 0, null, null, null, 65535);
        builder.message = getString(StringResources.delete_video_remind);
        builder.negativeText = getString(StringResources.cancel);
        builder.setNegativeListener(null);
        String deleteText = getString(StringResources.delete);
        // On confirm, the delete request goes out with the user's token. Success posts a
        // VideoDeletedEvent for this videoId and closes the page, and failures go to
        // DefaultErrorHandler. The event is logged as soon as the request is sent, before any
        // response.
        View.OnClickListener listener = view -> {
            TemplateApi.get().deleteVideo(videoId, Preferences.getUserToken()).
                    observeOn(Schedulers.MainThread).
                    subscribe(template -> {
                        EventBus.getDefault().post(new VideoDeletedEvent(videoId));
                        finish();
                    }, new DefaultErrorHandler());
            UiUtils.logEvent("VideoPreviewDelete", entrySource, albumModel);
        };
        builder.positiveText = deleteText;
        builder.setPositiveListener(listener);
        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.builder = builder;

        // Shown only while the activity is alive. A fragment already found in the manager is used
        // instead of the new one, and nothing is shown if its dialog is already showing or it is
        // already added.
        if (!(isFinishing() || isDestroyed())) {
            androidx.fragment.app.DialogFragment fragment = (androidx.fragment.app.DialogFragment) getSupportFragmentManager().findFragmentByTag((String) null);
            if (fragment == null) {
                fragment = dialogFragment;
            }

            Dialog dialog = fragment.getDialog();
            if (dialog != null && dialog.isShowing()) {
                // do nothing
            } else if (!fragment.isAdded()) {
                fragment.show(getSupportFragmentManager(), null);
            }

            // DialogDismissCallbacks gets the fragment only through a WeakReference.
            WeakReference reference = new WeakReference(fragment);
            ApplicationHolder.get().registerActivityLifecycleCallbacks(
                    new DialogDismissCallbacks(this, reference));
        }
    }

    /**
     * Must run before initPlayer and the tip and list setup, since they all use these view fields.
     */
    public void findViews() {
        userNameView = findViewById(IdResources.user_name);
        surfaceView = findViewById(IdResources.surface_view);
        backgroundImage = findViewById(IdResources.main_background);
        loadingProgress = findViewById(IdResources.loading_progress);
        closeButton = findViewById(IdResources.iv_close);
        shareButton = findViewById(IdResources.share_btn);
        moreButton = findViewById(IdResources.more_btn);
        leftBottomLayout = findViewById(IdResources.left_bottom_btn_layout);
        receivedTipView = findViewById(IdResources.received_application_view);
        privateTipArrow = findViewById(IdResources.tips_private_arrow_down);
        tipsPrivateContent = findViewById(IdResources.tips_private_content);
        useSameMvButton = findViewById(IdResources.btn_use_same);
        privateButton = findViewById(IdResources.btn_private);
        featureTipArrow = findViewById(IdResources.tips_feature_me_arrow_down);
        featureTipContent = findViewById(IdResources.tips_feature_me_tips_content);
        titleView = findViewById(IdResources.video_title);
        videoListLayout = findViewById(IdResources.profile_video_list_layout);
        videoListView = findViewById(IdResources.video_list_recycler);
        videoListLine = findViewById(IdResources.video_list_line);
        titleWrapper = findViewById(IdResources.video_title_wrapper);
        arrowUpButton = findViewById(IdResources.arrow_up_btn);
        arrowDownButton = findViewById(IdResources.arrow_down_btn);
        fullScreenEditLayout = findViewById(IdResources.video_full_edit_layout);
        fullScreenEditLayout.attach(this);
        // The debug view stub is inflated only in debug builds with player debugging on.
        if (BuildConfig.DEBUG && DebugSettings.isPlayerDebugEnabled()) {
            ((ViewStub) findViewById(IdResources.stub_video_debug)).inflate();
            playerDebugInfoView = (KwaiPlayerDebugInfoView) findViewById(IdResources.v_video_debug);
        }

        closeButton.setOnClickListener(view -> finish());

        // Share first gets a local copy through downloadVideo, then shares it along with the MD5.
        // The ShareHelper is created on first use and reused.
        shareButton.setOnClickListener(view -> {
            UiUtils.logEvent("VideoPreviewSystemShare", entrySource, albumModel);
            if (shareHelper == null) shareHelper = new ShareHelper();
            downloadVideo(videoUrl, videoMd5, file -> shareHelper.share(this, file, videoMd5));
        });

        moreButton.setOnClickListener(view -> {
            UiUtils.logEvent("VideoPreviewMore", entrySource, albumModel);
            // All six actions are added, then pruned by viewer and visibility. The current user's
            // public video (isOtherUser false, isPrivate false, isPublic true) loses report and
            // edit, leaving WhatsApp, save, delete and private. Another user's public video keeps
            // only WhatsApp and save. Removing an item that is already gone changes nothing.
            List<ActionSheetDialog.ActionItem> actionItems = new ArrayList<>();
            shareDialog = new ActionSheetDialog(this);
            shareDialog.getWindow().findViewById(IdResources.design_bottom_sheet).setBackgroundDrawable(new RoundCornerDrawable(getResources().getColor(ColorResources.video_detail_background), UiUtils.dp2px(15.0f), true, false, false, true));
            ActionSheetDialog.ActionItem whatsApp = new ActionSheetDialog.ActionItem(DrawableResources.ic_share_whatsapp_normal, StringResources.whatsapp, new WhatsAppShareClickListener(this));
            ActionSheetDialog.ActionItem save = new ActionSheetDialog.ActionItem(DrawableResources.ic_download_normal, StringResources.save, new SaveVideoClickListener(this));
            ActionSheetDialog.ActionItem report = new ActionSheetDialog.ActionItem(DrawableResources.ic_report_normal, StringResources.report, new ReportClickListener(this));
            ActionSheetDialog.ActionItem delete = new ActionSheetDialog.ActionItem(DrawableResources.ic_video_detail_delete, StringResources.delete, new DeleteClickListener(this));
            ActionSheetDialog.ActionItem privateTab = new ActionSheetDialog.ActionItem(DrawableResources.ic_private_normal, StringResources.private_tab, new SetPrivateClickListener(this));
            ActionSheetDialog.ActionItem edit = new ActionSheetDialog.ActionItem(DrawableResources.ic_edit_normal, StringResources.edit, new EditTitleClickListener(this));

            actionItems.add(whatsApp);
            actionItems.add(save);
            actionItems.add(report);
            actionItems.add(delete);
            actionItems.add(privateTab);
            actionItems.add(edit);

            if (userState.isOtherUser()) {
                actionItems.remove(delete);
                actionItems.remove(privateTab);
                actionItems.remove(edit);
            }
            if (userState.isPrivate()) {
                actionItems.remove(report);
                actionItems.remove(privateTab);
            }
            if (userState.isPublic()) {
                actionItems.remove(report);
                actionItems.remove(edit);
            }
            shareDialog.items = actionItems;
            shareDialog.adapter.setList(shareDialog.items);
            shareDialog.show();
        });

        privateButton.setOnClickListener(new PrivateButtonClickListener(this));

        leftBottomLayout.setOnClickListener(view -> {
            // Acts only for the current user. A logged-out user is sent to login with
            // FeatureLoginCallback. A logged-in user sees the received tip when tipShown is set,
            // and otherwise the feature-apply dialog for this video.
            if (userState.isCurrentUser()) {
                if (LoginHelper.isLoggedIn()) {
                    if (tipShown) {
                        showReceivedTip();
                    } else {
                        FeatureApplyDialog dialog = new FeatureApplyDialog(this);
                        dialog.videoId = videoId;
                        dialog.listener = new FeatureApplyConfirmListener(this);
                        dialog.show();
                    }
                } else {
                    LoginHelper.login(this, "VideoDetail", new FeatureLoginCallback(this));
                }
            }
        });

        useSameMvButton.setOnClickListener(view -> {
            // Use-same shows a loading dialog and fetches the template by templateId. filter plus
            // firstOrError turns an empty template list into an error, so the get(0) below runs
            // only when there is at least one entry.
            if (userState.isOtherUser() && userState.hasTemplate()) {
                UiUtils.logEvent("UsetheSame", entrySource, albumModel);
                LoadingDialog loadingDialog = new LoadingDialog(MineVideoDetailActivity.this);
                loadingDialog.show();

                TemplateApi.get().getTemplate(String.valueOf(templateId)).
                        filter(templateList -> !UiUtils.isEmpty(templateList.getTemplates())).
                        firstOrError().
                        a(Schedulers.MainThread).
                        a(bindToLifecycle()).
                        a(() -> loadingDialog.dismiss()).
                        a(template -> {
                            MvTemplate mvTemplate = (MvTemplate) template.getTemplates().get(0);
                            MvRouter.INSTANCE.openTemplate(this, mvTemplate, "UseTheSame");
                        }, error -> UiUtils.showToast(StringResources.network_error_remind));
            }
        });

        titleWrapper.setOnClickListener(new TitleClickListener(this));

        // Taps on the title itself act like taps on its wrapper.
        titleView.setOnClickListener(view -> titleWrapper.performClick());
    }

    public final void showEditTitle() {
        // Prefills the editor with the current title and puts the caret at the end. isEmpty also
        // covers a null title, where length() would throw.
        fullScreenEditLayout.editText.setText(videoText);
        fullScreenEditLayout.editText.setSelection(TextUtils.isEmpty(videoText) ? 0 : videoText.length());
        fullScreenEditLayout.editText.setHint(StringResources.video_title_default);
        // The editor opens after a 300 ms delay rather than at once.
        fullScreenEditLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                fullScreenEditLayout.show();
            }
        }, 300);
    }

    public static void downloadVideo(MineVideoDetailActivity activity, String url, String md5, FileCallback callback) {
        activity.downloadVideo(url, md5, callback);
    }

    /**
     * Forwards with scroll set to true, so the list scrolls to the loading footer.
     */
    public static void loadMoreVideos(MineVideoDetailActivity activity) {
        activity.loadMoreVideos(true);
    }

    public static void saveToAlbum(MineVideoDetailActivity activity, File file) {
        activity.saveToAlbum(file);
    }

    public final void bindVideoInfo(AlbumModel videoInfo) {
        // A null model leaves the intent-derived fields unchanged.
        if (videoInfo != null) {
            videoUrl = videoInfo.videoUrl;
            videoMd5 = videoInfo.videoMd5;
            coverUrl = videoInfo.coverUrl;
            videoId = videoInfo.videoId;
            templateId = videoInfo.templateId;
            videoType = videoInfo.visibility;
            videoText = videoInfo.text;
            // Each bound video, including each switched one, is reported to StatService by its
            // statId.
            long q = videoInfo.statId;

            ((StatServiceImpl) ServiceLocator.get(StatService.class)).report(q);
        }
    }

    public final void saveToAlbum(File file) {
        // Requests the write-storage permission. If granted, SaveVideoOnSubscribe runs on the
        // background scheduler and its result reaches SaveSuccessConsumer or SaveErrorConsumer on
        // the main thread. A denial does nothing. The permission subscription is kept through
        // addDisposable.
        addDisposable(UiUtils.requestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new io.reactivex.functions.Consumer() {
            @Override
            @SuppressLint("CheckResult")
            public void accept(Object o) {
                if (((com.tbruyelle.rxpermissions2.Permission) o).granted) {
                    io.reactivex.Observable.create(new SaveVideoOnSubscribe(this))
                            .subscribeOn(Schedulers.BackgroundTasks)
                            .observeOn(Schedulers.MainThread)
                            .subscribe(new SaveSuccessConsumer(this), new SaveErrorConsumer(this));
                }
            }
        }));
    }

    public final void loadMoreVideos(boolean scroll) {
        // The footer doubles as the in-flight marker: it is added here and removed in doFinally,
        // so a second call during a load returns early.
        if (videoListWrapperAdapter.getFooterCount() > 0) { // Already added;
            return;
        }
        loadMoreView = LayoutInflater.from(this).inflate(LayoutResources.video_list_load_more, null);
        videoListView.q();
        videoListWrapperAdapter.addFooterView(loadMoreView);
        if (scroll) {
            videoListView.getLayoutManager().m(videoListWrapperAdapter.b() - 1);
        }
        // doFinally removes the footer on both success and error.
        videoListPresenter.loadMore().observeOn(Schedulers.MainThread).doFinally(() -> {
            videoListWrapperAdapter.removeFooterView(loadMoreView);
        }).subscribe(newList -> {
            // Drops items already in the adapter, compared by equals, before appending. For
            // example, a page [A, B, C] while A and B are shown appends only C. Removing through
            // the iterator avoids ConcurrentModificationException, but it needs newList to be
            // mutable.
            List<AlbumModel> originList = videoListWrapperAdapter.innerAdapter.getList();
            Iterator<AlbumModel> iterator = newList.iterator();
            while (iterator.hasNext()) {
                if (originList.contains(iterator.next())) {
                    iterator.remove();
                }
            }
            videoListWrapperAdapter.innerAdapter.addList(newList);
        });
    }

    public final void playVideo(String coverUrl, String videoUrl) {
        // Loads the cover at screen size into the background so something shows before the first
        // frame.
        com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(this).asDrawable();
        d.k.a.c.e.r.w_2.a(request, coverUrl, FileUtils.getScreenWidth(), FileUtils.getScreenHeight(),
                0, 8);
        request.into(backgroundImage);
        backgroundImage.setVisibility(View.VISIBLE);

        // The cache key is the MD5 of the URL, the same key downloadVideo uses to find this video
        // in AwesomeCache.
        String cacheKey = Md5Utils.md5(videoUrl);
        // A fully cached video hides the cover at once. Otherwise a spinner turns once per second
        // at a linear rate until the first frame. hideLoading runs in both branches to clear any
        // spinner left from a previous video.
        if (AwesomeCache.isFullyCached(cacheKey)) {
            hideLoading();
            backgroundImage.setVisibility(View.INVISIBLE);
        } else {
            hideLoading();
            Animation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setFillAfter(true);
            animation.setDuration(1000);
            animation.setRepeatCount(Integer.MAX_VALUE);
            animation.setInterpolator(new LinearInterpolator());
            loadingProgress.startAnimation(animation);
            loadingProgress.setVisibility(View.VISIBLE);
            loadingProgress.setTag(animation);
        }

        try {
            // setCacheKey ties playback to that same cache entry. The display is set here as well,
            // and surfaceCreated sets it again if the surface appears later. Failures are only
            // printed.
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.setCacheKey(cacheKey);
            mediaPlayer.setDisplay(surfaceView.getHolder());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void downloadVideo(String url, String md5, FileCallback callback) {
        // Returns silently on an empty URL or MD5 or a null callback.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(md5) || callback == null) {
            return;
        }
        String cacheKey = Md5Utils.md5(url);
        boolean isCached = AwesomeCache.isFullyCached(cacheKey);
        // If fully cached, the cache is exported to a new timestamped .mp4 in the download
        // directory, and CacheExportListener checks its MD5 before calling back on the UI thread.
        if (isCached) {
            File file = new File(StorageDirs.getDownloadDir(), System.currentTimeMillis() + ".mp4");
            cacheTask = AwesomeCache.newExportCachedFileTask(url, cacheKey, "", file.getAbsolutePath());
            cacheTask.run(new CacheExportListener(this, file, md5, callback));
        } else {
            // If not cached, an earlier download named after the MD5 is reused when its hash
            // matches the videoMd5 field, and the callback runs at once.
            File file = new File(StorageDirs.getDownloadDir(), md5 + ".mp4");
            if (TextUtils.equals(videoMd5, Md5Utils.md5(file))) {
                callback.onFileReady(file);
            } else {
                // Cancelling the progress dialog cancels the transfer if it is still running.
                DownloadProgressDialog progressDialog = new DownloadProgressDialog(this);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(true);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        if (downloadTask != null && com.liulishuo.okdownload.OkDownload.with().downloadDispatcher().isRunning(downloadTask)) {
                            downloadTask.cancel();
                            downloadTask = null;
                        }
                    }
                });
                progressDialog.show();

                Uri uri = Uri.fromFile(StorageDirs.getDownloadDir());
                // Saving under the MD5 name lets a later call find the file through the check
                // above.
                String fileName = md5 + ".mp4";
                downloadTask = new com.liulishuo.okdownload.DownloadTask(url, uri, 0, 4096, 16384, 65536,
                        2000, true, 30, null, fileName, false, false, null, null, null);
                downloadTask.enqueue(new DownloadListenerAdapter() {
                    @Override
                    public void progress(@androidx.annotation.NonNull com.liulishuo.okdownload.DownloadTask task, long downloaded, long total) {
                        // A zero or unknown total skips the update and avoids dividing by zero.
                        // For example, 3,000,000 of 12,000,000 bytes shows 25%.
                        if (total <= 0) {
                            return;
                        }
                        progressDialog.progressBar.setProgress((int) (100 * downloaded / total));
                        progressDialog.progressText.setText(((int) (100 * downloaded / total)) + "%");
                    }

                    @Override
                    public void taskEnd(@androidx.annotation.NonNull com.liulishuo.okdownload.DownloadTask task,
                                  @androidx.annotation.NonNull com.liulishuo.okdownload.core.cause.EndCause cause,
                                  Exception realCause,
                                  @androidx.annotation.NonNull com.liulishuo.okdownload.core.listener.assist.Listener1Assist.Listener1Model speed) {
                        // Once the activity is finishing, the result is ignored.
                        if (isFinishing()) {
                            return;
                        }
                        progressDialog.dismiss();
                        // Success needs a completed task, an existing file and a matching MD5. A
                        // user cancel ends quietly. Any other end is logged with the actual MD5
                        // and the cause, then shows a non-cancelable alert whose cancel closes the
                        // page and whose retry calls downloadVideo again with the same arguments.
                        if (cause == com.liulishuo.okdownload.core.cause.EndCause.COMPLETED && task.getFile() != null && task.getFile().exists() &&
                                TextUtils.equals(Md5Utils.md5(task.getFile()), md5)) {
                            callback.onFileReady(task.getFile());
                        } else if (cause != com.liulishuo.okdownload.core.cause.EndCause.CANCELED) {
                            DownloadLogger.logFailure(task.getUrl(), md5, Md5Utils.md5(task.getFile()), cause.name());
                            AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(false, false, false, null, 0, null, 0, null, null, 0, null, null, 0, null, null, null, 65535);
                            builder.message = getString(StringResources.video_download_failed_remind);
                            builder.cancelable = false;
                            String cancelText = getString(StringResources.cancel_lowercase);
                            View.OnClickListener listener = view -> finish();
                            builder.negativeText = cancelText;
                            builder.setNegativeListener(listener);
                            String retryText = getString(StringResources.retry);
                            View.OnClickListener retryListener = view -> downloadVideo(url, md5, callback);
                            builder.positiveText = retryText;
                            builder.setPositiveListener(retryListener);
                            AlertDialogFragment dialogFragment = new AlertDialogFragment();
                            dialogFragment.builder = builder;

                            // Uses the same checks as showDeleteDialog before showing.
                            if (!(isFinishing() || isDestroyed())) {
                                androidx.fragment.app.DialogFragment fragment = (androidx.fragment.app.DialogFragment) getSupportFragmentManager().findFragmentByTag((String) null);
                                if (fragment == null) {
                                    fragment = dialogFragment;
                                }

                                Dialog dialog = fragment.getDialog();
                                if (dialog != null && dialog.isShowing()) {
                                    // do nothing
                                } else if (!fragment.isAdded()) {
                                    fragment.show(getSupportFragmentManager(), null);
                                }

                                WeakReference reference = new WeakReference(fragment);
                                ApplicationHolder.get().registerActivityLifecycleCallbacks(
                                        new DialogDismissCallbacks(MineVideoDetailActivity.this, reference));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the local video file; the cached-export path delivers it on the UI thread.
     */
    public interface FileCallback {
        void onFileReady(File file);
    }
}
