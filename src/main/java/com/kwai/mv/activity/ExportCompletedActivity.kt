/*
 * Shows the exported video looping in a preview and lets the user save it to the camera folder,
 * share it to installed apps, and queue or publish its upload. onCreate reads the template, edit
 * context and upload model from the intent. It finishes early if any of them is missing or the
 * file is unusable, then binds the views, click handlers and player. The player is shared by the
 * surface callbacks, lifecycle methods, ad listener and layout code, which size, pause or resume
 * it. Upload and publish go through VideoUploadManager's maps, keyed by the video's absolute path.
 */
package com.kwai.mv.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.text.TextUtils
import android.util.ArrayMap
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.service.ServiceLocator
import app.AppConfig
import app.AppContext
import app.BaseActivity
import app.DrawableRes
import app.LayoutRes
import app.StringResources
import app.ViewIds
import app.user.session.UserManager
import app.ad.manager.AdConfig2
import app.ad.manager.AdState
import app.ad.manager.InterstitialAdListener
import app.ad.manager.UnlockAdManager
import app.analytics.Analytics
import app.analytics.SaveLocalLogger
import app.analytics.TemplateBundleHelper
import app.analytics.TemplateIdHolder
import app.profile.album.MiscUtils
import app.mv.edit2.ExportAdListener
import app.mv.edit2.ExportReplayListener
import app.mv.edit2.ExportShareListener
import app.mv.core.export.ExportTextWatcher
import app.mv.core.feature.publish.log.DescriptionLogger
import app.dimens.DefaultHomeNavigator
import app.dimens.HomeNavigator
import a.a.a.webbridge.WebActivityLauncher
import xyz.fenverio.ad.AdOptionsBundle
import app.model2.MvTemplate
import app.ad.AdPlacement
import app.page.ActionType
import app.page.PageType
import app.net.client.RxSchedulers
import a.a.a.rate.manager.RateManager
import app.upload.VideoUploadManager
import app.util2.MvPrefs
import app.util2.ResourceUtils
import app.video.share.ShareListener
import app.video.share.VideoShareHelper
import a.a.a.webbridge.WebLauncher
import app.prefs2.HashUtils
import app.ui.layout.ViewLayoutHelper
import com.kwai.kanas.Kanas
import com.kwai.mv.edit.BrileDexRouterActivity
import com.kwai.mv.export.log.EditContext
import com.braderia.drabelia.bean.ExportVideoUploadModel
import com.braderia.drabelia.widget.RectProgressView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import app.util.FileUtils2
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import xyz.fenverio.ad.UnifiedAd
import xyz.fenverio.ad.core.exception.AdLoadError

/**
 * Shows the result page after video export, with sharing and upload options.
 */
class ExportCompletedActivity : BaseActivity(), SurfaceHolder.Callback {
    // 分享图标
    private var whatsappShareButton: ImageView? = null // whatsapp

    /**
     * All share buttons are nullable and are found by id in onCreate. Each is dereferenced with !!
     * when its listener is set, so the layout must contain every one of them even when it stays
     * hidden.
     */
    private var facebookShareButton: ImageView? = null // facebook

    private var instagramShareButton: ImageView? = null // instagram

    private var tiktokShareButton: ImageView? = null // tiktok

    private var uvideoShareButton: ImageView? = null // uvideo

    private var vmateShareButton: ImageView? = null // vmate

    private var vstatusShareButton: ImageView? = null // vstatus

    private var moreShareButton: ImageView? = null // 更多

    /**
     * Both save buttons are hidden once the user picks save-and-publish or opens the description
     * panel. collapseFeatureMe keeps them hidden.
     */
    private lateinit var saveAndPublishButton: TextView

    private lateinit var saveToLocalButton: TextView

    /**
     * Wraps the video surface. adjustPreviewSize sets its layout size, and a tap on it toggles
     * playback.
     */
    private lateinit var previewContainer: RectProgressView

    private lateinit var surfaceView: SurfaceView

    private lateinit var playIconView: ImageView

    /**
     * Public, like findNewFriendButton and featureMeSubmitButton, so other classes given this
     * activity can reach it.
     */
    lateinit var featureMeButton: TextView

    private lateinit var featureMeRemindView: TextView

    lateinit var findNewFriendButton: TextView

    private lateinit var findNewFriendRemindView: TextView

    private lateinit var featureMeLayout: ConstraintLayout

    lateinit var featureMeSubmitButton: TextView

    private lateinit var featureMeEditText: EditText

    private lateinit var shareScrollBarContainer: LinearLayout

    /**
     * collapsedBottomMargin is fixed at 40 dp in onCreate. expandedBottomMargin is rewritten by
     * every adjustPreviewSize call depending on the video's orientation, and stays 0 until a call
     * runs with non-zero dimensions.
     */
    private var collapsedBottomMargin = 0

    private var expandedBottomMargin = 0

    /**
     * Both preview height limits are in pixels: screen height minus a fixed dp amount. The
     * description panel's limit is 52 dp smaller, which leaves room for the input.
     */
    private var defaultPreviewHeight = 0

    private var featureMePreviewHeight = 0

    /**
     * Assigned in onCreate from the upload model's path before anything reads it. Its absolute
     * path is the key used for VideoUploadManager lookups and for the player cache key.
     */
    private lateinit var videoFile: File

    /**
     * Set only after a successful copy, so later save requests just repeat the success toast
     * instead of copying again.
     */
    private var savedGalleryFile: File? = null

    private var mvTemplate: MvTemplate? = null // 从入参获取

    private var player: IjkMediaPlayer? = null

    private var myContext: EditContext? = null // 编辑上下文

    private var uploadModel: ExportVideoUploadModel? = null // 上传

    /**
     * Set when a share reports success and cleared by onResume after it posts the rating trigger,
     * so each share posts the trigger once when the user returns.
     */
    private var shareCompleted = false // 判断是否分享

    /**
     * True only while an ad that opened over playing video has paused it. It lets onAdClosed2
     * resume only playback that the ad itself stopped.
     */
    private var pausedForAd = false // ad播放

    /**
     * Public. When the ordinary ad type is active, saving to local goes straight through only
     * while this is true.
     */
    var rewardUnlocked = false

    private var shareHelper: VideoShareHelper? = null

    /**
     * Passed to every share call. onShared logs the channel together with the template id, badge
     * and edit context map, then sets shareCompleted. Cancelling does nothing.
     */
    private val shareListener: ShareListener =
            object : ShareListener {
                override fun onShared(shareChannel: String) {
                    // 分享事件上报
                    val template = mvTemplate!!
                    val ctx = myContext!!
                    // The template type is stored on the context before toMap is read into the
                    // params.
                    ctx.setTemplateType(template.templateType)
                    val params: MutableMap<String, Any?> =
                            mutableMapOf("templateId" to template.id, "showTag" to template.badge)
                    params.putAll(ctx.toMap())
                    params["platform"] = shareChannel

                    Analytics.logClick("Share", "ShareVideo", params)
                    shareCompleted = true
                }

                override fun onCancel() {}
            }
    /**
     * Attaches the player when the surface appears. onCreate also sets this holder as the display,
     * so the surface ends up bound whichever happens first.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        if (player != null) {
            player!!.setDisplay(holder)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    /**
     * Clears the player's display once the surface is gone. Playback state is left as it is.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        if (player != null) {
            player!!.setDisplay(null)
        }
    }

    /**
     * Undoes the description panel. It shows the feature-me button and hint again, resizes the
     * preview back to defaultPreviewHeight from the decoded video size, and restores the share
     * bar's 40 dp margin. The two save buttons stay hidden.
     */
    private fun collapseFeatureMe() {
        saveToLocalButton.visibility = View.INVISIBLE
        saveAndPublishButton.visibility = View.INVISIBLE
        featureMeButton.visibility = View.VISIBLE
        featureMeRemindView.visibility = View.VISIBLE
        adjustPreviewSize(
                player!!.decodedVideoWidth.toInt(),
                player!!.decodedVideoHeight.toInt(),
                defaultPreviewHeight
        )
        (shareScrollBarContainer.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                collapsedBottomMargin
        shareScrollBarContainer.requestLayout()
        featureMeLayout.visibility = View.INVISIBLE
    }

    @SuppressLint("CheckResult")
    fun saveToGallery() {
        // Example: the first call copies the file in the background. Any call after that copy
        // succeeded only shows the toast.
        if (savedGalleryFile != null) {
            Toast.makeText(this, StringResources.save_success, Toast.LENGTH_LONG).show()
        } else {
            io.reactivex.Observable.fromCallable<File>(
                            Callable<File> {
                                // Runs on the IO scheduler and creates the Camera subfolder under
                                // public DCIM when it is missing. A null DCIM throws, which sends
                                // control to the error branch and its failure toast.
                                val dir =
                                        Environment.getExternalStoragePublicDirectory(
                                                Environment.DIRECTORY_DCIM
                                        )
                                                ?: throw NullPointerException(
                                                        "DCIM folder is null!"
                                                )
                                val outputDir = dir.absolutePath + "/Camera/"
                                val outputDirFile = File(outputDir)
                                if (!outputDirFile.exists()) {
                                    FileUtils2.ensureDirectory(outputDirFile)
                                }
                                // The name comes from the current local time to the second, so two
                                // saves within the same second target the same file name.
                                val f =
                                        File(
                                                outputDir,
                                                SimpleDateFormat(
                                                                "yyyyMMdd_HHmmss",
                                                                Locale.ENGLISH
                                                        )
                                                        .format(System.currentTimeMillis()) +
                                                        ".mp4"
                                        )
                                FileUtils2.copy(videoFile, f)
                                val paths = arrayOf(f.absolutePath)
                                // Asks the media scanner to index the copy. No callback is passed,
                                // so the result is not awaited before the file is returned.
                                MediaScannerConnection.scanFile(this, paths, null, null)
                                f
                            }
                    )
                    .subscribeOn(RxSchedulers.getIoScheduler())
                    .observeOn(RxSchedulers.getMainScheduler())
                    .subscribe(
                            { savedFile ->
                                savedGalleryFile = savedFile
                                Toast.makeText(this, StringResources.save_success, Toast.LENGTH_LONG)
                                        .show()
                                // Only a successful copy posts the rating trigger. On failure the
                                // error branch prints the stack trace and shows the failure toast.
                                RateManager.postTrigger(ActionType.SHARE_OR_SAVE_VIDEO)
                            },
                            { throwable ->
                                throwable.printStackTrace()
                                Toast.makeText(this, StringResources.save_fail, Toast.LENGTH_LONG).show()
                            }
                    )
        }
    }

    override fun getPageName(): String {
        return "PUBLISH"
    }

    /**
     * This page counts as active only while RateManager matches the export page type.
     */
    override fun isActive(): Boolean {
        return RateManager.matchesPage(PageType.EXPORT)
    }

    fun isFullScreen(): Boolean {
        return false
    }

    /**
     * Pausing here also shows the play icon, the same state a tap on the preview produces.
     */
    public override fun onPause() {
        super.onPause()
        if (player!!.isPlaying) {
            player!!.pause()
            playIconView.visibility = View.VISIBLE
        }
    }

    /**
     * Restarts playback on every resume whenever it is stopped, including after a manual pause. It
     * then posts the rating trigger a completed share left pending.
     */
    public override fun onResume() {
        super.onResume()
        if (!player!!.isPlaying) {
            player!!.start()
            playIconView.visibility = View.GONE
        }
        if (shareCompleted) {
            RateManager.postTrigger(ActionType.SHARE_OR_SAVE_VIDEO)
            shareCompleted = false
        }
    }

    /**
     * Cancels any running export task of the share helper and closes its two dialogs. The player
     * is then released and set to null, and release errors are only printed.
     */
    public override fun onDestroy() {
        super.onDestroy()
        if (shareHelper != null) {
            // 取消导出并关闭分享相关弹窗
            shareHelper!!.exportTask?.cancel()
            shareHelper!!.loadingDialog?.dismiss()
            shareHelper!!.progressDialog?.dismiss()
        }
        // 释放播放器资源
        try {
            if (player != null) {
                player!!.release()
                player = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Forwards activity results to the callback manager held by shareHelper's facebookShare, when
     * both exist, so a share flow started there can complete.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (shareHelper == null) {
            return
        }
        if (shareHelper!!.facebookShare != null && shareHelper!!.facebookShare!!.callbackManager != null) {
            shareHelper!!
                    .facebookShare!!
                    .callbackManager!!
                    .onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Fits the video into the container while keeping its aspect ratio. Width is first scaled to
     * maxHeight; if that is not narrower than the width limit, the limit wins and height is scaled
     * instead. Padding is added on both axes for the border. Zero dimensions return early and
     * leave the layout and expandedBottomMargin unchanged.
     */
    private fun adjustPreviewSize(srcWidth: Int, srcHeight: Int, maxHeight: Int) {
        if (srcHeight == 0 || srcWidth == 0) {
            return
        }
        val layoutParams = previewContainer.layoutParams as ConstraintLayout.LayoutParams
        val maxWidth: Int
        // Landscape or square videos get a wider limit (screen width minus 50 dp) and a larger
        // expanded margin than portrait ones (screen width minus 140 dp).
        if (srcWidth >= srcHeight) {
            maxWidth = MiscUtils.getScreenWidth() - MiscUtils.dpToPx(50f)
            expandedBottomMargin = MiscUtils.dpToPx(120f)
        } else {
            maxWidth = MiscUtils.getScreenWidth() - MiscUtils.dpToPx(140f)
            expandedBottomMargin = MiscUtils.dpToPx(110f)
        }
        // Uses integer math. Example: a 1080x1920 video with maxHeight 1000 gives 1080*1000/1920 =
        // 562, which is used as the width if the limit is, say, 660.
        val targetWidth = srcWidth * maxHeight / srcHeight
        if (targetWidth < maxWidth) {
            layoutParams.width =
                    targetWidth +
                            previewContainer.paddingLeft +
                            previewContainer.paddingRight // 添加边框宽度
            layoutParams.height = maxHeight + previewContainer.paddingTop + previewContainer.paddingBottom // 添加边框高度
        } else {
            // Example: 1920x1080 with maxHeight 1000 gives a target of 1777. With a 930 limit the
            // width becomes 930 and the height 1080*930/1920 = 523.
            val adjustedHeight = srcHeight * maxWidth / srcWidth
            layoutParams.width =
                    maxWidth + previewContainer.paddingLeft + previewContainer.paddingRight
            layoutParams.height =
                    adjustedHeight + previewContainer.paddingTop + previewContainer.paddingBottom
        }
        previewContainer.requestLayout()
    }

    /**
     * Pauses playback while an ad is on screen and resumes it on close, but only when the ad
     * caused the pause.
     */
    private inner class AdStateListener : UnifiedAd.DefaultUnifiedAdListener() {
        override fun onAdOpened2() {
            if (player != null && player!!.isPlaying) {
                player!!.pause()
                pausedForAd = true
            }
        }

        override fun onAdClosed2() {
            if (player != null && !player!!.isPlaying && pausedForAd) {
                player!!.start()
                pausedForAd = false
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 入参获取
        try {
            // Failed casts are caught and printed. Any field left null then closes the page in the
            // check below.
            mvTemplate = intent.getSerializableExtra("key_mv_template") as MvTemplate?
            myContext = intent.getParcelableExtra<EditContext>("key_export_context")
            uploadModel =
                    intent.getParcelableExtra<ExportVideoUploadModel>("key_export_video_upload_model")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // All three extras and a non-empty video path are required, because every later handler
        // dereferences them with !!.
        if (mvTemplate == null ||
                        myContext == null ||
                        uploadModel == null ||
                        TextUtils.isEmpty(uploadModel!!.videoPath)
        ) {
            finish()
            return
        }
        videoFile = File(uploadModel!!.videoPath!!) // 视频文件路径
        val templateBundle = TemplateBundleHelper.buildTemplateBundle(myContext!!, mvTemplate!!)
        // Reports the page name together with the bundle built from the edit context and template.
        Kanas.get() //
                .setCurrentPage(getPageName(), templateBundle)

        // A missing file, or one the share helper rejects, also closes the page before any view is
        // inflated.
        if (!videoFile.exists()) {
            finish()
            return
        }

        // 初始化分享
        shareHelper = VideoShareHelper(this, videoFile.absolutePath)
        if (!shareHelper!!.isVideoFileValid()) {
            finish()
            return
        }

        setContentView(LayoutRes.activity_export_completed)
        collapsedBottomMargin = MiscUtils.dpToPx(40f)
        // Example: a 2000 px tall screen where 328 dp converts to 984 px gives a default preview
        // limit of 1016 px.
        defaultPreviewHeight = MiscUtils.getScreenHeight() - MiscUtils.dpToPx(328f)
        featureMePreviewHeight = MiscUtils.getScreenHeight() - MiscUtils.dpToPx(380f)
        saveAndPublishButton = findViewById<TextView>(ViewIds.save_and_publish)!!
        saveToLocalButton = findViewById<TextView>(ViewIds.save_to_local)!!
        shareScrollBarContainer = findViewById<LinearLayout>(ViewIds.share_scroll_bar_container)!!
        previewContainer = findViewById<RectProgressView>(ViewIds.mv_preview_container)!!
        playIconView = findViewById<ImageView>(ViewIds.mv_play_icon)!!
        featureMeEditText = findViewById<EditText>(ViewIds.feature_me_edit_text)!!
        featureMeSubmitButton = findViewById<TextView>(ViewIds.feature_me_submit)!!
        // The submit button starts disabled. The text watcher attached near the end of onCreate is
        // built with this activity.
        featureMeSubmitButton.setEnabled(false)
        surfaceView = findViewById<SurfaceView>(ViewIds.surface_view)!!
        // Registers this activity for surface lifecycle callbacks so the player follows the
        // surface.
        surfaceView.holder.addCallback(this)
        featureMeLayout = findViewById<ConstraintLayout>(ViewIds.feature_me_layout)!!
        // The feature-me and find-friends views start hidden. Save-and-publish decides which set
        // appears.
        featureMeLayout.visibility = View.INVISIBLE
        featureMeButton = findViewById<TextView>(ViewIds.feature_me)!!
        featureMeButton.visibility = View.INVISIBLE
        // Global builds use a different background drawable for the feature-me button.
        if (AppConfig.isGlobal) {
            featureMeButton.setBackground(
                    ResourceUtils.getDrawable(DrawableRes.ic_feature_me_bg_normal)
            )
        } else {
            featureMeButton.setBackground(
                    ResourceUtils.getDrawable(DrawableRes.ic_common_btn_background)
            )
        }
        featureMeRemindView = findViewById<TextView>(ViewIds.feature_me_remind)!!
        featureMeRemindView.visibility = View.INVISIBLE
        findNewFriendButton = findViewById<TextView>(ViewIds.find_new_friend)!!
        findNewFriendButton.visibility = View.INVISIBLE
        findNewFriendRemindView = findViewById<TextView>(ViewIds.find_new_friend_remind)!!
        findNewFriendRemindView.visibility = View.INVISIBLE

        // 分享图标
        whatsappShareButton = findViewById(ViewIds.whatsapp_share_btn)
        facebookShareButton = findViewById(ViewIds.facebook_share_btn)
        instagramShareButton = findViewById(ViewIds.ins_share_btn)
        tiktokShareButton = findViewById(ViewIds.tiktok_share_btn)
        uvideoShareButton = findViewById(ViewIds.uvideo_share_btn)
        vstatusShareButton = findViewById(ViewIds.vstatus_share_btn)
        vmateShareButton = findViewById<ImageView?>(ViewIds.vmate_share_btn)
        moreShareButton = findViewById<ImageView?>(ViewIds.more_share_btn)

        // Each channel button is made visible only when a matching app package is installed.
        // Tiktok accepts either of two packages. Uvideo and vmate apply only outside the global
        // build, and vstatus only inside it.
        if (MiscUtils.isPackageInstalled("com.whatsapp")) {
            whatsappShareButton!!.visibility = View.VISIBLE
        }
        if (MiscUtils.isPackageInstalled("com.facebook.katana")) {
            facebookShareButton!!.visibility = View.VISIBLE
        }
        if (MiscUtils.isPackageInstalled("com.instagram.android")) {
            instagramShareButton!!.visibility = View.VISIBLE
        }
        if (MiscUtils.isPackageInstalled("com.ss.android.ugc.trill") ||
                        MiscUtils.isPackageInstalled("com.zhiliaoapp.musically")
        ) {
            tiktokShareButton!!.visibility = View.VISIBLE
        }
        if (!AppConfig.isGlobal) {
            if (MiscUtils.isPackageInstalled("com.kwai.global.video.social.kwaigo")) {
                uvideoShareButton!!.visibility = View.VISIBLE
            }
            if (MiscUtils.isPackageInstalled("com.uc.vmate")) {
                vmateShareButton!!.visibility = View.VISIBLE
            }
        }
        if (AppConfig.isGlobal && MiscUtils.isPackageInstalled("com.video.music")) {
            vstatusShareButton!!.visibility = View.VISIBLE
        }

        // 播放器-播放或暂停
        previewContainer.setOnClickListener(
                View.OnClickListener {
                    // A tap toggles playback and keeps the play icon in step with it.
                    if (player!!.isPlaying) {
                        player!!.pause()
                        playIconView.visibility = View.VISIBLE
                    } else {
                        player!!.start()
                        playIconView.visibility = View.GONE
                    }
                }
        )
        // 保存本地
        saveToLocalButton.setOnClickListener(
                View.OnClickListener {
                    // Logs the save first. With the ordinary ad type, saving waits for an unlocked
                    // reward; otherwise it saves at once and may then load an interstitial.
                    SaveLocalLogger.logSaveLocal(mvTemplate!!, myContext!!, "saveToLocal")
                    if (AdConfig2.isOrdinaryAdType()) {
                        if (rewardUnlocked) {
                            saveToGallery()
                        } else {
                            // Shows the reward unlock dialog for the save placement with an empty
                            // extras map. ExportAdListener receives this activity.
                            UnlockAdManager.showUnlockDialog(
                                    this,
                                    AdPlacement.REWARD_SAVE_LOCAL,
                                    "target_unlock_id",
                                    StringResources.ad_vip_save_to_local_guide,
                                    ArrayMap<String?, Any?>(),
                                    ExportAdListener(this)
                            )
                        }
                    } else {
                        saveToGallery()

                        // The interstitial log params carry the template's exposure id and the
                        // making key, which becomes empty when null.
                        val placement = AdPlacement.INTERSTITIAL_SAVE_LOCAL
                        val extraMap = ArrayMap<String, Any>()
                        extraMap.put("resourceId", mvTemplate!!.exposureId)
                        extraMap.put("makingKey", myContext!!.getMakingKey().orEmpty())
                        val listener: UnifiedAd.UnifiedAdListener = AdStateListener()
                        // A disabled placement is reported to the listener as a NotEnable load
                        // failure instead of loading an ad.
                        if (!AdConfig2.isAdEnabled(placement)) {
                            listener.onLoadFailed(AdLoadError.NotEnable)
                        } else if (AdState.adShown == 0) {
                            val unifiedAd =
                                    UnifiedAd(
                                            AppContext.getApp(),
                                            placement.id,
                                            AdOptionsBundle(),
                                            placement.buildLogParams(extraMap, placement)
                                    )
                            unifiedAd.loadAd(InterstitialAdListener(listener, unifiedAd))
                        } else if (AdState.adShown == 1) {
                            AdState.adShown = 0
                        }
                    }
                }
        )

        // 完成
        findViewById<View>(ViewIds.done_btn)!!
                .setOnClickListener(
                        View.OnClickListener {
                            // With a return URL, the home screen and a web page for that URL are
                            // started together with the web page on top, so backing out of it
                            // lands on home. Without one, BrileDexRouterActivity is started. Both
                            // paths log the click and finish.
                            val returnUrl = myContext!!.getReturnUrl()
                            if (!TextUtils.isEmpty(returnUrl)) {
                                val intent: Intent? =
                                        (ServiceLocator.get<WebLauncher>(WebLauncher::class.java) as WebActivityLauncher)
                                                .createIntent(
                                                        this,
                                                        returnUrl,
                                                        "",
                                                        ""
                                                )
                                startActivities(
                                        arrayOf<Intent?>(
                                                (ServiceLocator.get<HomeNavigator>(
                                                                HomeNavigator::class.java
                                                        ) as DefaultHomeNavigator)
                                                        .createHomeIntent(this),
                                                intent
                                        )
                                )
                            } else {
                                BrileDexRouterActivity.start(this)
                            }

                            // 埋点
                            val template = mvTemplate!!
                            val ctx = myContext!!
                            val params: MutableMap<String, Any?> =
                                    mutableMapOf("templateId" to template.id, "showTag" to template.badge)
                            params.putAll(ctx.toMap())
                            Analytics.logClick("Click", "Done", params)
                            finish()
                        }
                )
        // Back only finishes; nothing is saved or logged.
        findViewById<View>(ViewIds.back_btn)!!.setOnClickListener(View.OnClickListener { finish() })

        // 分享 WhatsApp 图标
        whatsappShareButton!!.setOnClickListener(
                View.OnClickListener {
                    // Every channel goes through the same shareHelper call, with its channel name
                    // and shareListener. The second argument is null in each of these calls.
                    shareHelper!!.shareVideo("whatsapp", null, shareListener)
                }
        )
        // 分享 Facebook 图标
        facebookShareButton!!.setOnClickListener(
                View.OnClickListener {
                    shareHelper!!.shareVideo("facebook", null, shareListener)
                }
        )
        // 分享 Instagram 图标
        instagramShareButton!!.setOnClickListener(
                View.OnClickListener {
                    shareHelper!!.shareVideo("instagram", null, shareListener)
                }
        )
        // 分享 Tiktok 图标
        tiktokShareButton!!.setOnClickListener(
                View.OnClickListener {
                    shareHelper!!.shareVideo("tiktok", null, shareListener)
                }
        )
        // 分享 Uvideo 图标
        uvideoShareButton!!.setOnClickListener(
                View.OnClickListener {
                    shareHelper!!.shareVideo("uvideo", null, shareListener)
                }
        )
        // 分享 Vmate 图标
        vmateShareButton!!.setOnClickListener(
                View.OnClickListener {
                    shareHelper!!.shareVideo("vmate", null, shareListener)
                }
        )
        // 分享 Vstatus 图标
        vstatusShareButton!!.setOnClickListener(
                View.OnClickListener {
                    shareHelper!!.shareVideo("vstatus", null, shareListener)
                }
        )
        // 转发 至其他应用
        moreShareButton!!.setOnClickListener(View.OnClickListener {
            shareHelper!!.shareVideo("system", null, shareListener)
        })

        // 保存至相册 且 开启上传开关
        saveAndPublishButton.setOnClickListener(
                View.OnClickListener {
                    // 图标显示
                    saveToLocalButton.visibility = View.INVISIBLE
                    saveAndPublishButton.visibility = View.INVISIBLE
                    // Global builds then show the feature-me button and its hint. Other builds
                    // show find-new-friend and add its hint only for logged-out users.
                    if (AppConfig.isGlobal) {
                        featureMeButton.visibility = View.VISIBLE
                        featureMeRemindView.visibility = View.VISIBLE
                    } else {
                        // 找新朋友
                        findNewFriendButton.visibility = View.VISIBLE
                        if (!UserManager.getInstance().isLogin) {
                            findNewFriendRemindView.visibility = View.VISIBLE
                        }
                    }

                    // 上传
                    if (uploadModel != null && !MvPrefs.isLastChooseUpload()) {
                        // The task is queued here only when upload was not the last choice,
                        // because onCreate already queued it in that case.
                        VideoUploadManager.getInstance().addUploadTask(uploadModel!!, myContext!!)
                    }

                    // Logs this save with the saveAndPublish source; the other save button uses
                    // saveToLocal.
                    SaveLocalLogger.logSaveLocal(mvTemplate!!, myContext!!, "saveAndPublish")

                    // 保存至相册
                    saveToGallery()

                    // 埋点-发布视频
                    val template = mvTemplate!!
                    val ctx = myContext!!
                    // Stores the current elapsed realtime in lastTemplateId. The template type is
                    // then set on the context before its map is copied into the publish event.
                    TemplateIdHolder.lastTemplateId = SystemClock.elapsedRealtime()
                    ctx.setTemplateType(template.templateType)
                    val params: MutableMap<String, Any?> =
                            mutableMapOf("templateId" to template.id, "showTag" to template.badge)
                    params.putAll(ctx.toMap())
                    Analytics.logMapEvent(
                            "State",
                            "PublishVideo",
                            params,
                            ctx.getMakingKey()
                    )

                    // The uploaded and failed lookups below are keyed by the video's absolute
                    // path. Whenever the task is not published right away, the path ends up in
                    // retryKeys.
                    var instance: VideoUploadManager = VideoUploadManager.getInstance()

                    // 获取视频路径
                    var path = videoFile.absolutePath

                    // 检查是否已上传成功
                    var task = instance.uploadedTasks.get(path)

                    // 检查是否失败
                    val failedTask = instance.failedTasks.get(path)

                    if (task != null) { // 上传成功：直接发布
                        instance.publishTask(task)
                    } else {
                        if (failedTask != null) { // 上传失败：重新上传
                            // A failed task is put back on the pending list and uploadNext is
                            // called before retryKeys marks the path.
                            instance.pendingTasks.add(failedTask)
                            instance.uploadNext()
                            instance.retryKeys.add(path)
                        } else { // 其他情况：等待上传并自动发布
                            instance.retryKeys.add(path)
                        }
                    }
                }
        )

        // 发布 开启上传 feature_me
        featureMeButton.setOnClickListener(
                View.OnClickListener {
                    // 判断 未登录
                    if (!UserManager.getInstance().isLogin) {
                        // Logged-out users get a login dialog with ExportShareListener bound to
                        // this activity. The description panel opens only for logged-in users.
                        UserManager.getInstance()
                                .showLoginDialogWithId(
                                        this,
                                        StringResources.find_new_friends_after_login_notice,
                                        "ExportCompleted",
                                        ExportShareListener(this)
                                )
                    } else {
                        // 埋点
                        val template = mvTemplate!!
                        val ctx = myContext!!
                        val params: MutableMap<String, Any?> =
                                mutableMapOf("templateId" to template.id, "showTag" to template.badge)
                        params.putAll(ctx.toMap())
                        Analytics.logClick("State", "FeatureMe", params)

                        // 描述弹窗 曝光-埋点
                        val map: MutableMap<String, Any?> =
                                ArrayMap<String, Any?>()
                        map["From"] = "Publish" // 从哪个页面跳转过来的
                        // The description-show event is logged with a fresh map that holds only
                        // its source.
                        Analytics.logClick("Show", "CompleteDescriptionShow", map)

                        // 图标显示
                        saveToLocalButton.visibility = View.INVISIBLE
                        saveAndPublishButton.visibility = View.INVISIBLE
                        featureMeButton.visibility = View.INVISIBLE
                        featureMeRemindView.visibility = View.INVISIBLE
                        // The preview shrinks to featureMePreviewHeight, and the share bar takes
                        // the expandedBottomMargin set by this same adjustPreviewSize call.
                        // collapseFeatureMe undoes both.
                        adjustPreviewSize(
                                player!!.decodedVideoWidth.toInt(),
                                player!!.decodedVideoHeight.toInt(),
                                featureMePreviewHeight
                        )
                        (shareScrollBarContainer.layoutParams as ConstraintLayout.LayoutParams)
                                .bottomMargin = expandedBottomMargin
                        shareScrollBarContainer.requestLayout()
                        // 输入描述
                        featureMeLayout.visibility = View.VISIBLE
                    }
                }
        )

        // 找新朋友
        findNewFriendButton.setOnClickListener(
                View.OnClickListener {
                    // 判断 未登录
                    if (!UserManager.getInstance().isLogin) {
                        // Logged-out users see the plain login dialog with ExportReplayListener.
                        // Logged-in users open the explore deep link, restricted to this app's
                        // package.
                        UserManager.getInstance()
                                .showLoginDialog(this, "ExportCompleted", ExportReplayListener(this))
                    } else {
                        Analytics.logClick("Click", "FindNewFriends", null)
                        startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse("mvmaster://app.example/explore"))
                                        .setPackage(AppContext.getApp().getPackageName())
                        )
                    }
                }
        )

        // 退出描述页面
        findViewById<View>(ViewIds.feature_me_close)!!
                .setOnClickListener(
                        View.OnClickListener {
                            // Closing hides the keyboard first, then restores the collapsed
                            // layout; the typed text is left in the input and not stored.
                            MiscUtils.hideKeyboard(this)
                            collapseFeatureMe()
                        }
                )
        // 提交描述并开启上传
        featureMeSubmitButton.setOnClickListener(
                View.OnClickListener {
                    MiscUtils.hideKeyboard(this)
                    val input: String = featureMeEditText.text.toString() // 描述输入

                    // 发布
                    var instance: VideoUploadManager = VideoUploadManager.getInstance()

                    // 视频路径
                    val path: String = videoFile.absolutePath

                    // 上传成功
                    var task = instance.uploadedTasks.get(path)

                    // 上传失败
                    val failedTask = instance.failedTasks.get(path)

                    // The typed description is stored in makingKeys under the video path in every
                    // branch. An uploaded task is published right after the text is stored. A
                    // failed one is re-queued and uploadNext runs before the text is stored.
                    // Otherwise the text waits for the upload.
                    if (task != null) {
                        instance.makingKeys.put(path, input)
                        instance.publishTask(task)
                    } else {
                        if (failedTask != null) {
                            instance.pendingTasks.add(failedTask)
                            instance.uploadNext()
                            instance.makingKeys.put(path, input)
                        } else {
                            instance.makingKeys.put(path, input)
                        }
                    }
                    // Collapses the panel and logs the text, then disables the feature-me button
                    // that collapseFeatureMe just made visible again, so the panel cannot be
                    // reopened from it.
                    collapseFeatureMe()

                    // 描述提交上报
                    DescriptionLogger.logSubmit("Publish", input)

                    // 提交之后，按钮变为不可点击状态
                    featureMeButton.setEnabled(false)
                }
        )

        // 描述输入监听
        featureMeEditText.addTextChangedListener(ExportTextWatcher(this))
        // The player is built on the application context with caching on and a preload duration of
        // TimeUnit.SECONDS.toMillis(2), which is 2000 ms.
        player =
                IjkMediaPlayer.Builder(this.getApplicationContext())
                        .enableCache(true)
                        .setPreLoadDurationMs(1, TimeUnit.SECONDS.toMillis(2))
                        .build()
        player!!.setCacheMode(0)
        // Once prepared, the player starts and loops. On info code 3 it sizes the preview from the
        // player's decoded video dimensions.
        player!!.setOnPreparedListener { mp ->
            mp.start()
            mp.setLooping(true)
            mp.setOnInfoListener { iMediaPlayer, what, extra ->
                // 3: 视频开始渲染
                if (what == 3) {
                    adjustPreviewSize(
                            player!!.decodedVideoWidth.toInt(),
                            player!!.decodedVideoHeight.toInt(),
                            defaultPreviewHeight
                    )
                }
                false
            }
        }

        // Failures while setting the source or preparing are only printed. The page stays open
        // with an unplayed preview.
        try {
            player!!.setDataSource(videoFile.getAbsolutePath())
            // The cache key is the MD5 hex of the path, so the same path always maps to the same
            // key.
            player!!.setCacheKey(HashUtils.md5Hex(videoFile.absolutePath))
            player!!.setDisplay(surfaceView.holder)
            player!!.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 上次选择了上传：重置状态并重新加入上传
        if (MvPrefs.isLastChooseUpload()) {
            // When upload was the last choice, the stored description and retry mark for this path
            // are removed before the task is queued again, so the new task starts without entries
            // from an earlier visit.
            VideoUploadManager.getInstance().makingKeys.remove(videoFile.absolutePath)
            VideoUploadManager.getInstance().retryKeys.remove(videoFile.absolutePath)
            VideoUploadManager.getInstance().addUploadTask(uploadModel!!, myContext!!)
        }

        // 布局变化时调整根布局
        val rootView: View = findViewById<View>(ViewIds.root)!!
        val rootLayout: View = findViewById<View>(ViewIds.root)!!
        // The same root view is passed as both arguments to ViewLayoutHelper.adjustLayout, which
        // runs on every global layout pass for the life of the page.
        rootView
                .getViewTreeObserver()
                .addOnGlobalLayoutListener {
                    ViewLayoutHelper.adjustLayout(rootView, rootLayout)
                }
    }

    companion object {
        /**
         * Puts the three objects under the keys onCreate reads. Null values are accepted here but
         * make the new page finish at once; a null context throws.
         */
        @JvmStatic
        fun start(
                context: Context?,
                mvTemplate: MvTemplate?,
                uploadModel: ExportVideoUploadModel?,
                myContext: EditContext?
        ) {
            val intent = Intent(context, ExportCompletedActivity::class.java)
            intent.putExtra("key_export_video_upload_model", uploadModel)
            intent.putExtra("key_mv_template", mvTemplate)
            intent.putExtra("key_export_context", myContext)
            context!!.startActivity(intent)
        }
    }
}
