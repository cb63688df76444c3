/*
 * Shows a finished video export: it loops the exported file in a resizable preview, offers saving
 * to the device gallery, sharing to installed apps and publishing with an optional description.
 * onCreate validates the intent extras and builds the views, click handlers and player.
 * Save-and-publish and description submits both key the upload manager's maps and sets by the
 * video's absolute path, so the upload and publish steps line up even when the upload has not
 * finished yet. Successful saves and shares feed a rate prompt that is limited by counters kept in
 * shared preferences.
 */
package com.kwai.mv.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.AppConfig;
import app.base.BaseActivity;
import app.base.LayoutIds;
import app.base.ResourceIds;
import app.core.base.StringIds;
import app.account.UserSessionManager;
import app.analytics.EventReporter;
import app.core.base.analytics.ShareReporter;
import app.core.base.analytics.StateLogger;
import app.analytics.UiHelper;
import app.mv.edit.BrileDexSession;
import app.event.ActivityTarget;
import app.core.base.fragment.ContentFragmentFactory;
import app.core.base.fragment.ContentFragmentFactoryImpl;
import app.dimens.HomeNavigator;
import app.dimens.DefaultHomeNavigator;
import app.ui.listener.ExportListener;
import app.ui.listener.FeatureMeTextWatcher;
import app.mv.model.params.SearchParams;
import app.net.client.RxSchedulers;
import app.core.base.prefs.AppPrefs;
import app.media2.MvTemplate;
import app.upload.UploadTask;
import app.upload.VideoUploadManager;
import app.video.share.ShareCallback;
import app.video.share.VideoShareHelper;
import app.util6.CommonUtils;
import app.util.ThreadUtils;
import app.service.ServiceLocator;
import app.ui.util.AppUtils;

import app.util.FileUtils2;

import com.facebook.internal.CallbackManagerImpl;

import kotlin.Pair;

import com.kwai.mv.dialog.RateDialog;
import com.kwai.video.editorsdk2.ExportTask;
import com.braderia.drabelia.bean.ExportVideoUploadModel;
import com.braderia.drabelia.dialog.BlockLoadingDialog;
import com.braderia.drabelia.dialog.MvProgressDialog;
import com.braderia.drabelia.widget.RectProgressView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class ExportCompletedActivity extends BaseActivity implements SurfaceHolder.Callback {

  public File videoFile;
  public MvTemplate mvTemplate;
  public SearchParams exportContext;
  public ExportVideoUploadModel uploadModel;

  public IjkMediaPlayer player;
  public VideoShareHelper shareHelper;

  public RectProgressView previewContainer;
  public SurfaceView previewSurfaceView;
  public ImageView playIconView;
  public LinearLayout shareScrollContainer;
  public TextView featureMeView;
  public TextView featureMeRemindView;
  public TextView savePublishView;
  public TextView saveLocalView;

  public ConstraintLayout featureMeLayout;
  public EditText featureMeEditText;
  public TextView featureMeSubmitView;

  /**
   * Height in pixels for the preview while it plays normally: the screen height minus 328dp. It is
   * passed to resizePreview as the target height.
   */
  public int previewPlayingMargin;
  /**
   * A target height 52dp smaller than previewPlayingMargin, used while the description panel is
   * open.
   */
  public int publishPreviewMargin;
  /**
   * Bottom margin for the share bar. Only resizePreview sets it (120dp for landscape or square
   * video, 110dp for portrait), so it holds the value from the last resize.
   */
  public int previewBottomMargin;
  public int featureMeMargin;

  /**
   * Set after the first successful gallery copy. Later save taps only show the success toast
   * instead of copying again.
   */
  public File savedLocalFile;

  public ImageView whatsappShareButton;
  public ImageView facebookShareButton;
  public ImageView instagramShareButton;
  public ImageView tiktokShareButton;
  public ImageView uvideoShareButton;
  public ImageView vstatusShareButton;
  public ImageView vmateShareButton;
  public ImageView moreShareButton;

  /**
   * Cleared when the description flow has to start a login, so no rate dialog appears for the rest
   * of this screen.
   */
  public boolean shouldShowRate = true;
  /**
   * Set by a successful share and consumed in onResume, so the rate dialog appears when the user
   * comes back from the sharing app.
   */
  public boolean pendingRateCheck = false;

  /**
   * The three extra keys must match the keys onCreate reads. The activity finishes at once if any
   * of them is missing.
   */
  public static void launch(Context context, BrileDexSession session,
      ExportVideoUploadModel uploadModel, SearchParams exportContext) {
    Intent intent = new Intent(context, ExportCompletedActivity.class);
    intent.putExtra("key_export_video_upload_model", uploadModel);
    intent.putExtra("key_mv_template", session.mvTemplate);
    intent.putExtra("key_export_context", exportContext);
    context.startActivity(intent);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Passes activity results to the share helper's callback manager so its share flow learns the
    // outcome.
    if (shareHelper != null) {
      if (shareHelper.facebookShare != null
          && shareHelper.facebookShare.callbackManager != null) {
        ((CallbackManagerImpl) shareHelper.facebookShare.callbackManager).onActivityResult(requestCode, resultCode, data);
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // parse params.
    boolean isParamValid = false;
    // A failure while reading extras leaves the fields null, and the validity check below then
    // closes the screen.
    try {
      mvTemplate = (MvTemplate) getIntent().getSerializableExtra("key_mv_template");
      exportContext = getIntent().getParcelableExtra("key_export_context");
      uploadModel = getIntent().getParcelableExtra("key_export_video_upload_model");
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The screen is valid only when all three extras are present and the upload model's video path
    // names an existing file. An empty path or a deleted file finishes the activity before any
    // layout is set.
    if (mvTemplate != null
        && exportContext != null
        && uploadModel != null) {
      String videoPath = uploadModel.getVideoPath();
      if (!TextUtils.isEmpty(videoPath)) {
        videoFile = new File(videoPath);
        if (videoFile.exists()) {
          isParamValid = true;
        }
      }
    }
    if (!isParamValid) {
      finish();
      return;
    }

    // create share helper.
    shareHelper = new VideoShareHelper(this, videoFile.getAbsolutePath());
    // The share helper does its own check on the file. If that check fails, the screen closes
    // before the layout is inflated, so no view fields are assigned.
    if (!shareHelper.checkVideoFile()) {
      finish();
      return;
    }

    setContentView(LayoutIds.activity_export_completed);

    featureMeMargin = UiHelper.dpToPx(40);
    previewPlayingMargin = CommonUtils.getScreenHeight() - UiHelper.dpToPx(328);
    publishPreviewMargin = CommonUtils.getScreenHeight() - UiHelper.dpToPx(380);

    savePublishView = findViewById(ResourceIds.save_and_publish);
    saveLocalView = findViewById(ResourceIds.save_to_local);
    shareScrollContainer = findViewById(ResourceIds.share_scroll_bar_container);

    previewContainer = findViewById(ResourceIds.mv_preview_container);
    playIconView = findViewById(ResourceIds.mv_play_icon);

    featureMeEditText = findViewById(ResourceIds.feature_me_edit_text);
    featureMeSubmitView = findViewById(ResourceIds.feature_me_submit);
    // The submit button starts disabled. The text watcher attached near the end of onCreate is
    // what can change it.
    featureMeSubmitView.setEnabled(false);

    previewSurfaceView = findViewById(ResourceIds.surface_view);
    // The activity is the surface callback, so the player's display follows the surface as it is
    // created and destroyed.
    previewSurfaceView.getHolder().addCallback(this);

    featureMeLayout = findViewById(ResourceIds.feature_me_layout);
    featureMeLayout.setVisibility(View.INVISIBLE);
    featureMeView = findViewById(ResourceIds.feature_me);
    featureMeView.setVisibility(View.INVISIBLE);
    featureMeRemindView = findViewById(ResourceIds.feature_me_remind);
    featureMeRemindView.setVisibility(View.INVISIBLE);

    whatsappShareButton = findViewById(ResourceIds.whatsapp_share_btn);
    facebookShareButton = findViewById(ResourceIds.facebook_share_btn);
    instagramShareButton = findViewById(ResourceIds.ins_share_btn);
    tiktokShareButton = findViewById(ResourceIds.tiktok_share_btn);
    uvideoShareButton = findViewById(ResourceIds.uvideo_share_btn);
    vstatusShareButton = findViewById(ResourceIds.vstatus_share_btn);
    vmateShareButton = findViewById(ResourceIds.vmate_share_btn);
    moreShareButton = findViewById(ResourceIds.more_share_btn);
    // Each share button is shown only when one of its target packages is installed. The layout's
    // default visibility applies otherwise.
    if (AppUtils.isAppInstalled(this, "com.whatsapp")) {
      whatsappShareButton.setVisibility(View.VISIBLE);
    }
    if (AppUtils.isAppInstalled(this, "com.facebook.katana")) {
      facebookShareButton.setVisibility(View.VISIBLE);
    }
    if (AppUtils.isAppInstalled(this, "com.instagram.android")) {
      instagramShareButton.setVisibility(View.VISIBLE);
    }
    if (AppUtils.isAppInstalled(this, "com.ss.android.ugc.trill") || AppUtils
        .isAppInstalled(this, "com.zhiliaoapp.musically")) {
      tiktokShareButton.setVisibility(View.VISIBLE);
    }
    // Which extra channel buttons can appear depends on the build-wide overseas flag.
    if (!AppConfig.isOverseas) {
      if (AppUtils.isAppInstalled(this, "com.kwai.global.video.social.kwaigo")) {
        uvideoShareButton.setVisibility(View.VISIBLE);
      }
      if (AppUtils.isAppInstalled(this, "com.uc.vmate")) {
        vmateShareButton.setVisibility(View.VISIBLE);
      }
    }
    if (AppConfig.isOverseas) {
      if (AppUtils.isAppInstalled(this, "com.video.music")) {
        vstatusShareButton.setVisibility(View.VISIBLE);
      }
    }

    previewContainer.setOnClickListener(v -> {
      // Tapping the preview toggles playback. The play icon is visible exactly while paused.
      if (player.isPlaying()) {
        player.pause();
        playIconView.setVisibility(View.VISIBLE);
      } else {
        player.start();
        playIconView.setVisibility(View.GONE);
      }
    });

    saveLocalView.setOnClickListener(v -> {
      ShareReporter
          .reportExportAction(mvTemplate, exportContext, "saveToLocal");
      saveToLocalGallery();
    });

    // With a hashtag, two intents start as one stack: home first, then the hashtag content, so
    // Back from the hashtag page lands on home. Without one, an ActivityTarget event is posted on
    // the default EventBus for each of two activity classes. The screen finishes in both cases.
    findViewById(ResourceIds.done_btn).setOnClickListener(v -> {
      String tag = exportContext.hashtag;
      if (!TextUtils.isEmpty(tag)) {
        Intent hashtagIntent = ((ContentFragmentFactoryImpl) ServiceLocator.get(ContentFragmentFactory.class))
            .newIntent(this, "", "", tag);
        startActivities(new Intent[]{
            ((DefaultHomeNavigator) ServiceLocator.get(HomeNavigator.class)).createHomeIntent(this),
            hashtagIntent
        });
      } else {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ActivityTarget(BrileDexActivity.class));
        org.greenrobot.eventbus.EventBus.getDefault().post(new ActivityTarget(LibraryTabHostActivityV2.class));
      }
      ShareReporter.reportDone(mvTemplate, exportContext);
      finish();
    });
    findViewById(ResourceIds.back_btn).setOnClickListener(v -> {
      finish();
    });

    // All channel buttons share shareListener. The second argument is null for every channel here.
    whatsappShareButton.setOnClickListener(v -> {
      shareHelper.shareToChannel("whatsapp", null, shareListener);
    });
    facebookShareButton.setOnClickListener(v -> {
      shareHelper.shareToChannel("facebook", null, shareListener);
    });
    instagramShareButton.setOnClickListener(v -> {
      shareHelper.shareToChannel("instagram", null, shareListener);
    });
    tiktokShareButton.setOnClickListener(v -> {
      shareHelper.shareToChannel("tiktok", null, shareListener);
    });
    uvideoShareButton.setOnClickListener(v -> {
      shareHelper.shareToChannel("uvideo", null, shareListener);
    });
    vmateShareButton.setOnClickListener(v -> {
      shareHelper.shareToChannel("vmate", null, shareListener);
    });
    vstatusShareButton.setOnClickListener(v -> {
      shareHelper.shareToChannel("vstatus", null, shareListener);
    });
    moreShareButton.setOnClickListener(v -> {
      shareHelper.shareToChannel("system", null, shareListener);
    });

    // Save-and-publish hides both save buttons and shows the description prompt. It queues the
    // upload unless a pending-upload flag says onCreate already queued it, also saves a gallery
    // copy, and logs the template id merged with the export context's log params.
    savePublishView.setOnClickListener(v -> {
      saveLocalView.setVisibility(View.INVISIBLE);
      savePublishView.setVisibility(View.INVISIBLE);
      featureMeView.setVisibility(View.VISIBLE);
      featureMeRemindView.setVisibility(View.VISIBLE);
      if (uploadModel != null && !AppPrefs.isPendingUpload()) {
        VideoUploadManager.getInstance()
            .enqueueUpload(uploadModel, exportContext);
      }

      ShareReporter
          .reportExportAction(mvTemplate, exportContext, "saveAndPublish");
      saveToLocalGallery();

      StateLogger.Impl logger = StateLogger.INSTANCE;
      Pair[] pairs = new Pair[1];
      Long templateId = mvTemplate.templateId;
      pairs[0] = new Pair<>("templateId", templateId);
      Map map = kotlin.collections.MapsKt.mutableMapOf(pairs);
      map.putAll(exportContext.toLogParams());
      logger.log("State", "PublishVideo", map);

      // Publish right away if the upload is done, otherwise mark the video for publishing.
      VideoUploadManager uploadManager = VideoUploadManager.getInstance();
      String videoPath = videoFile.getAbsolutePath();
      UploadTask uploadedTask = uploadManager.uploadedTasks.get(videoPath);
      UploadTask pendingTask = uploadManager.pendingTasks.get(videoPath);
      if (uploadedTask != null) {
        uploadManager.publish(uploadedTask);
      } else if (pendingTask != null) {
        uploadManager.uploadQueue.add(pendingTask);
        uploadManager.startNextUpload();
        uploadManager.publishPaths.add(videoPath);
      } else {
        uploadManager.publishPaths.add(videoPath);
      }
    });

    featureMeView.setOnClickListener(v -> {
      // Logged-out users are sent to login and nothing else changes. The rate dialog is suppressed
      // so it cannot cover the login flow.
      if (!UserSessionManager.SingletonHolder.INSTANCE.isLoggedIn()) {
        shouldShowRate = false;
        UserSessionManager.SingletonHolder.INSTANCE.loginWithThirdPlatform(this,
            "ExportCompleted", new ExportListener(this));
        return;
      }
      ShareReporter
          .reportFeatureMe(mvTemplate, exportContext);
      EventReporter.reportCompleteDescriptionShow("Publish");
      saveLocalView.setVisibility(View.INVISIBLE);
      savePublishView.setVisibility(View.INVISIBLE);
      featureMeView.setVisibility(View.INVISIBLE);
      featureMeRemindView.setVisibility(View.INVISIBLE);

      // Shrinks the preview to the smaller publish height. resizePreview must run before the next
      // statement reads previewBottomMargin, because the call refreshes that value.
      resizePreview((int) player.getDecodedVideoWidth(),
          (int) player.getDecodedVideoHeight(), publishPreviewMargin);
      ((ConstraintLayout.LayoutParams) shareScrollContainer.getLayoutParams()).bottomMargin
          = previewBottomMargin;
      shareScrollContainer.requestLayout();

      featureMeLayout.setVisibility(View.VISIBLE);
    });

    findViewById(ResourceIds.feature_me_close).setOnClickListener(v -> {
      UiHelper.hideKeyboard(this);
      restoreLayout();
    });

    // Handles a description submit the same way as save-and-publish, but stores the remark in
    // publishDescriptions instead of marking a bare path. Either the upload manager publishes it
    // now or it keeps the remark for later. Afterward the feature-me prompt is disabled so the
    // same video cannot be described twice.
    featureMeSubmitView.setOnClickListener(v -> {
      UiHelper.hideKeyboard(this);
      String remark = featureMeEditText.getText().toString();
      VideoUploadManager uploadManager = VideoUploadManager.getInstance();
      String videoPath = videoFile.getAbsolutePath();
      UploadTask uploadedTask = uploadManager.uploadedTasks.get(videoPath);
      UploadTask pendingTask = uploadManager.pendingTasks.get(videoPath);
      if (uploadedTask != null) {
        uploadManager.publishWithDescription(uploadedTask, remark);
      } else if (pendingTask != null) {
        uploadManager.uploadQueue.add(pendingTask);
        uploadManager.startNextUpload();
        uploadManager.publishDescriptions.put(videoPath, remark);
      } else {
        uploadManager.publishDescriptions.put(videoPath, remark);
      }

      restoreLayout();
      EventReporter.reportCompleteDescriptionSubmit("Publish", remark);
      featureMeView.setEnabled(false);
    });
    featureMeEditText.addTextChangedListener(new FeatureMeTextWatcher(this));

    // Caching is on, cache mode is 0, and 2 s of preload is requested. Playback starts as soon as
    // preparation ends, and the video then loops.
    player = new IjkMediaPlayer.Builder(getApplicationContext())
        .enableCache(true)
        .setPreLoadDurationMs(1, TimeUnit.SECONDS.toMillis(2))
        .build();
    player.setCacheMode(0);
    player.setOnPreparedListener(mp -> {
      mp.start();
      mp.setLooping(true);
      mp.setOnInfoListener((mp1, what, extra) -> {
        // Decoded video dimensions are read only once the first frame renders. resizePreview
        // returns early while either dimension is zero.
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
          resizePreview((int) player.getDecodedVideoWidth(),
              (int) player.getDecodedVideoHeight(), previewPlayingMargin);
        }
        // Returning false leaves the info event unhandled here.
        return false;
      });
    });
    try {
      player.setDataSource(videoFile.getAbsolutePath());
      // The cache key is an MD5 of the file path, so the same export reuses the same cache entry.
      player.setCacheKey(AppUtils.md5(videoFile.getAbsolutePath()));
      player.setDisplay(previewSurfaceView.getHolder());
      player.prepareAsync();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // When the pending-upload flag is set, any publish mark or description left for this path is
    // cleared before the upload is queued again. This keeps a new upload from publishing a stale
    // choice automatically.
    if (AppPrefs.isPendingUpload()) {
      VideoUploadManager.getInstance().publishDescriptions.remove(videoFile.getAbsolutePath());
      VideoUploadManager.getInstance().publishPaths.remove(videoFile.getAbsolutePath());
      VideoUploadManager.getInstance()
          .enqueueUpload(uploadModel, exportContext);
    }

    View root = findViewById(ResourceIds.root);
    View focusRoot = findViewById(ResourceIds.root);
    // Runs on every layout pass of the root, including when the keyboard resizes the window, so
    // the focused view can be scrolled into place.
    root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
      CommonUtils.scrollToFocusedView(root, focusRoot);
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancels any running export, detaches the helper's callback and dismisses its dialogs. This
    // keeps the helper from reaching back into this finished activity or leaving its windows
    // attached.
    if (shareHelper != null) {
      ExportTask exportTask = shareHelper.exportTask;
      if (exportTask != null) {
        exportTask.cancel();
      }
      shareHelper.callback = null;
      MvProgressDialog progressDialog = shareHelper.progressDialog;
      if (progressDialog != null) {
        progressDialog.dismiss();
      }
      BlockLoadingDialog loadingDialog = shareHelper.loadingDialog;
      if (loadingDialog != null) {
        loadingDialog.dismiss();
      }
    }
    // The player is released and nulled so the surface callbacks, which check for null, skip it
    // afterwards.
    try {
      if (player != null) {
        player.release();
        player = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pausing shows the play icon so the preview state matches what the tap toggle expects.
    if (player.isPlaying()) {
      player.pause();
      playIconView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Playback resumes on every return to the screen, even if the user had paused it before
    // leaving.
    if (!player.isPlaying()) {
      player.start();
      playIconView.setVisibility(View.GONE);
    }

    if (pendingRateCheck) {
      pendingRateCheck = false;
      showRateDialogIfNeeded();
    }
  }

  @Override
  public String getPageName() {
    return "PUBLISH";
  }

  /**
   * Closes the description panel. It returns the preview to the playing height and the share bar
   * to its 40dp margin. The save buttons stay hidden and the feature-me prompt is shown again.
   */
  public final void restoreLayout() {
    saveLocalView.setVisibility(View.INVISIBLE);
    savePublishView.setVisibility(View.INVISIBLE);
    featureMeView.setVisibility(View.VISIBLE);
    featureMeRemindView.setVisibility(View.VISIBLE);

    resizePreview((int) player.getDecodedVideoWidth(),
        (int) player.getDecodedVideoHeight(), previewPlayingMargin);
    ((ConstraintLayout.LayoutParams) shareScrollContainer.getLayoutParams()).bottomMargin
        = featureMeMargin;
    shareScrollContainer.requestLayout();

    featureMeLayout.setVisibility(View.INVISIBLE);
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    if (player != null) {
      player.setDisplay(holder);
    }

  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // Detaches the display while the surface is gone so the player does not draw to a released
    // surface.
    if (player != null) {
      player.setDisplay(null);
    }
  }

  @SuppressLint("CheckResult")
  public final void saveToLocalGallery() {
    // Tapping save again after a copy succeeded shows the success toast without making another
    // copy.
    if (savedLocalFile != null) {
      Toast.makeText(this, StringIds.save_success, Toast.LENGTH_LONG).show();
      return;
    }
    // The copy runs on the IO scheduler and the result is handled on the main scheduler. The file
    // is copied into DCIM/Camera, and that folder is created if it does not exist.
    io.reactivex.Observable.fromCallable(() -> {
      File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
      if (dir == null) throw new NullPointerException("DCIM folder is null!");
      String savePath = dir.getAbsolutePath() + "/Camera/";
      File savePathFile = new File(savePath);
      if (!savePathFile.exists()) FileUtils2.makeDirs(savePathFile);

      // The name has one-second resolution, for example yyyyMMdd_HHmmss.mp4. Two saves within the
      // same second would share a name.
      String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(System.currentTimeMillis());
      File saveFile = new File(
          savePath, fileName + ".mp4");
      FileUtils2.copyFile(videoFile, saveFile);

      int sdkInt = Build.VERSION.SDK_INT;
      // Asks the media scanner to index the new file so it shows up in the gallery.
      MediaScannerConnection.scanFile(this, new String[]{saveFile.getAbsolutePath()}, null, null);
      return saveFile;
    }).subscribeOn(RxSchedulers.IO)
        .observeOn(RxSchedulers.MAIN).subscribe(
        saveFile -> {
          savedLocalFile = saveFile;
          Toast.makeText(this, StringIds.save_success, Toast.LENGTH_LONG).show();

          // After a successful save, the rate dialog is considered 3 s later. This callback is not
          // cancelled when the screen closes, and isFinishing in the check guards that case.
          ThreadUtils.mainHandler.postDelayed(this::showRateDialogIfNeeded,
              TimeUnit.SECONDS.toMillis(3));
        },
        err -> {
          // Any failure in the callable lands here, including a null DCIM folder or a copy error,
          // and only a failure toast is shown. savedLocalFile stays null so the user can try
          // again.
          err.printStackTrace();
          Toast.makeText(this, StringIds.save_fail, Toast.LENGTH_LONG).show();
        }
    );
  }

  public final void showRateDialogIfNeeded() {
    // Skipped while finishing, after login suppression, once the dialog has been shown 2 times, or
    // before the stored next-show time. Both preference values default to 0, so a first run passes
    // the last two checks.
    if (isFinishing() || !shouldShowRate
        || AppPrefs.preferences.getInt("RateDialogShowTimes", 0) >= 2
        || System.currentTimeMillis() <= AppPrefs.preferences.getLong("RateDialogNextShowTime", 0L)) {
      return;
    }
    // Records the count and a next-show time one day ahead before showing. So after a first
    // showing at time T, the second can appear no earlier than T plus 24 h, and never a third.
    AppPrefs.setRateShowTimes(AppPrefs.preferences.getInt("RateDialogShowTimes", 0) + 1);
    long nextShowTime = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1);
    AppPrefs.preferences.edit().putLong("RateDialogNextShowTime", nextShowTime).apply();
    RateDialog.showRateDialog(this);
  }

  /**
   * Fits the preview to the video's aspect ratio at the given height, limited by the screen width.
   */
  public final void resizePreview(final int videoWidth, final int videoHeight, final int marginHor) {
    // Zero dimensions mean the player has not decoded a frame yet, so the layout is left
    // unchanged.
    if (videoHeight == 0 || videoWidth == 0) {
      return;
    }
    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) previewContainer
        .getLayoutParams();
    int w = CommonUtils.getScreenWidth();
    final int marginVer;
    // Landscape or square video leaves 50dp of horizontal slack. Portrait video leaves 140dp. The
    // choice also sets previewBottomMargin for the share bar.
    if (videoWidth >= videoHeight) {
      marginVer = UiHelper.dpToPx(50);
      previewBottomMargin = UiHelper.dpToPx(120);
    } else {
      marginVer = UiHelper.dpToPx(140);
      previewBottomMargin = UiHelper.dpToPx(110);
    }
    // The preview fills the target height unless that would be wider than the screen minus the
    // slack; then it fills that width and the height follows from the aspect ratio. Example at 3
    // px/dp: a 1080x1920 video, target height 1200 and screen width 1080 give 1080*1200/1920 =
    // 675, which is not below 1080-420 = 660. The width becomes 660 and the height 1920*660/1080 =
    // 1173, both plus padding.
    if (videoWidth * marginHor / videoHeight < w - marginVer) {
      layoutParams.width = (videoWidth * marginHor / videoHeight
          + previewContainer.getPaddingLeft() + previewContainer.getPaddingRight());
      layoutParams.height = (marginHor + previewContainer.getPaddingTop() + previewContainer
          .getPaddingBottom());
    } else {
      layoutParams.width = (w - marginVer + previewContainer.getPaddingLeft() + previewContainer
          .getPaddingRight());
      layoutParams.height = (
          videoHeight * (w - marginVer) / videoWidth + previewContainer.getPaddingTop()
              + previewContainer
              .getPaddingBottom());
    }
    previewContainer.requestLayout();
  }

  /**
   * Shared by every share button. A success reports the channel and arms the rate check that
   * onResume runs next.
   */
  public ShareCallback shareListener = new ShareCallback() {
    @Override
    public void onSuccess(String channel) {
      String message = "onShare() to " + channel;
      ShareReporter.reportShare(mvTemplate, exportContext, channel);
      pendingRateCheck = true;
    }

    @Override
    public void onCancel() {
    }
  };
}
