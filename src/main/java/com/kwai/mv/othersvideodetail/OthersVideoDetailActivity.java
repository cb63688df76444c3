/*
 * Shows one video full screen from an Intent. The two start methods put the feed, a style number
 * and the entry source into extras. onCreate first initializes the editor SDK and finishes on any
 * failure, then reads the extras back and stores entry source, style and feed on the presenter. It
 * also registers the detail helpers and attaches a DetailPanel to the decor view. Back first hides
 * an open panel, playback pauses and resumes with the activity, and the presenter is rebound to
 * the feed on every resume.
 */
package com.kwai.mv.othersvideodetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.base.ui.arch.page.BaseActivity;
import app.base.ui.panel.PanelHost;
import app.main.core.R;
import app.main.core.detail.helper.CommentHelper;
import app.main.core.detail.helper.DetailPanel;
import app.main.core.detail.helper.DetailPanelCallback;
import app.main.core.detail.helper.InteractionHelper;
import app.main.core.detail.helper.PlaybackHelper;
import app.main.core.detail.helper.ShareHelper;
import app.main.core.detail.helper.VideoDetailHelper;
import app.main.core.log.EntrySource;
import app.main.core.model.VideoFeed;
import app.main.core.presenter.VideoDetailPresenter;
import app.main.core.sdk.SdkInitializer;
import app.main.core.store.FeedStore;
import app.main.core.store.impl.FeedStoreImpl;
import app.net.client.RxSchedulers;
import app.main.core.util.UiUtils;
import app.service.ServiceLocator;

import com.kwai.video.editorsdk2.EditorSdk2Utils;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class OthersVideoDetailActivity extends BaseActivity<VideoDetailPresenter> {
  public VideoFeed feedModel;
  public VideoDetailHelper videoDetailHelper;
  public PlaybackHelper playbackHelper;
  /**
   * Holds the DetailPanel; the InteractionHelper instance is only passed to addHelpers.
   */
  public DetailPanel interactionHelper;

  @Override
  public Class<VideoDetailPresenter> getPresenterClass() {
    return VideoDetailPresenter.class;
  }

  public EntrySource getEntrySource() {
    return ((VideoDetailPresenter) presenter).entrySource;
  }

  public static void startWithStyle(Context context, VideoFeed model, EntrySource source, int style) {
    context.startActivity(new Intent(context, OthersVideoDetailActivity.class)
        .putExtra("KEY_FEED_MODEL", model)
        .putExtra("KEY_STYLE", style)
        .putExtra("KEY_ENTRY_SOURCE", source)
    );
  }

  /**
   * Always uses style 1 and adds the flag that makes onCreate open comments.
   */
  public static void startWithComment(Context context, VideoFeed model, EntrySource source, boolean showComment) {
    context.startActivity(new Intent(context, OthersVideoDetailActivity.class)
        .putExtra("KEY_FEED_MODEL", model)
        .putExtra("KEY_STYLE", 1)
        .putExtra("KEY_SHOW_COMMENT", showComment)
        .putExtra("KEY_ENTRY_SOURCE", source)
    );
  }

  @Override
  public void onBackPressed() {
    VideoDetailHelper helper = this.videoDetailHelper;
    if (helper != null) {
      PanelHost panelHost = helper.panelHost;
      boolean consumed = false;
      if (panelHost != null) {
        Fragment fragment = panelHost.fragment;
        // hide the open panel instead of leaving the screen
        if (fragment != null && !fragment.isHidden()) {
          try {
            FragmentTransaction transaction = panelHost.fragment.getActivity().getSupportFragmentManager().beginTransaction();
            transaction.hide(panelHost.fragment);
            transaction.commitAllowingStateLoss();
          } catch (Exception e) {
            e.printStackTrace();
          }
          consumed = true;
        }
      }
      if (consumed) {
        return;
      }
    }
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Any Throwable from SDK setup finishes the activity before setContentView, so none of the
    // helpers are created.
    try {
      SdkInitializer.init(getApplicationContext());
      EditorSdk2Utils.newDefaultEditSession();
    } catch (Throwable e) {
      e.printStackTrace();
      finish();
      return;
    }
    setContentView(R.layout.activity_others_video_detail);
    feedModel = (VideoFeed) getIntent().getSerializableExtra("KEY_FEED_MODEL");
    // A missing style defaults to 1, and a missing comment flag defaults to false.
    int style = getIntent().getIntExtra("KEY_STYLE", 1);
    boolean showComment = getIntent().getBooleanExtra("KEY_SHOW_COMMENT", false);
    // Without a feed, the activity finishes before the presenter receives any state.
    if (feedModel == null) {
      finish();
      return;
    }
    ((VideoDetailPresenter) presenter).entrySource = (EntrySource) getIntent().getSerializableExtra("KEY_ENTRY_SOURCE");
    ((VideoDetailPresenter) presenter).style = style;
    ((VideoDetailPresenter) presenter).feedHolder.set(feedModel);
    videoDetailHelper = new VideoDetailHelper(this);
    playbackHelper = new PlaybackHelper(this);
    UiUtils.logEnterDetail(((VideoDetailPresenter) presenter).entrySource, feedModel);
    addHelpers(videoDetailHelper, playbackHelper,
        new CommentHelper(this),
        new ShareHelper(this),
        new InteractionHelper(this));
    if (showComment) {
      // Comments open 100 ms later on the main thread; addDisposable ties the timer to the
      // activity.
      addDisposable(Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(RxSchedulers.MAIN)
          .subscribe(t -> videoDetailHelper.openComments(null)));
    }

    // Only style 2 builds the panel with true.
    interactionHelper = new DetailPanel(style == 2);
    interactionHelper.attach(getWindow().getDecorView());
    interactionHelper.bind(feedModel, new DetailPanelCallback(this));
    // Records in the feed store that the video's author was viewed.
    long userId = feedModel.userId;
    ((FeedStoreImpl) ServiceLocator.get(FeedStore.class)).onUserViewed(userId);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (interactionHelper != null) {
      interactionHelper.release();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    playbackHelper.pause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The presenter is rebound to the same feed on each resume, before playback restarts.
    presenter.bind(feedModel);
    playbackHelper.resume();
  }
}
