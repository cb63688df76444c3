/*
 * Hosts the template video editing screen. It checks the launch intent, loads the native editing
 * libraries, turns the chosen template and media paths into element models, drives the preview
 * player and runs export through ExportManager. Input arrives through onCreate's intent extras,
 * then through onActivityResult for the album, crop, music and quote pickers, and through EventBus
 * events. Each of these updates the shared editModel and then either calls loadTemplate to rebuild
 * everything or refreshes the preview in place. loadTemplate disables the controls and processes
 * elements asynchronously, and onPreviewReady turns them back on. The export callback disables and
 * re-enables the same buttons and passes the finished task to navigateToExportResult, which opens
 * the result screen at most once per export.
 */
package com.kwai.mv.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.InputFilter
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.collection.ArrayMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import benchmarkresult.BenchmarkManager.InstanceHolder
import app.AppConfig
import app.ApplicationHolder
import app.BaseActivity
import app.LayoutRes
import app.StringResources
import app.ViewIds
import app.album.picker.AlbumCallback
import app.album.picker.AlbumNavigator
import app.lanvaro.LanvaRoBridge
import app.lanvaro.LanvaRoRenderer
import app.lanvaro.LanvaRoServiceImpl
import app.ui.bubble.BubblePopup
import app.mv.edit2.ExportCancelListener
import app.base.mv.callback.LanvaRoPickedCallback
import app.mv.edit2.BrileDexNavigator
import app.mv.edit2.MvLoadCallback
import app.mv.edit2.ViewCenterAligner
import app.base.mv.callback.WatermarkChangeCallback
import app.config.AbConfigs
import app.mv.edit.EditConfig
import app.mv.edit.ExportProgressView
import app.mv.edit.MusicLyricsConsumer
import app.mv.edit.MusicPickedConsumer
import app.mv.edit.BrileDexPanel
import app.mv.edit.BrileDexView
import app.mv.edit.MvPhotoPresenter
import app.mv.edit.ProgressHandler
import app.base.mv.edit.QuoteHelper
import app.mv.edit.TemplateSelectListener
import app.crop.ImageCropper
import app.cache.factory.UCropImageCropper
import app.effect.editor.EditEffectFragment
import app.effect.editor.event.FilterSelectedEvent
import app.mv.edit.AudioTrackBuilder
import app.effect.editor.event.EffectResourceEvent
import app.effect.editor.event.FilterListEvent
import app.matting.ImageProcessor
import app.export.CoverFileExtractor
import app.export.ExportManager
import app.export.log.ExportEventLogger
import app.export.log.ExportReporter
import app.editor.preview.PreviewCallerContext
import app.editor.preview.PreviewContract
import app.editor.preview.PreviewPresenterGroup
import app.mv.mask.model.Mask
import app.crop.api.CropFeature
import app.crop.ui.CropLauncherImpl
import app.template.download.ReadyChecker
import app.template.download.ErrorLogConsumer as TemplateErrorConsumer
import app.template.download.TemplateReadyConsumer
import app.template.download.TemplateResourceDownloader
import app.template.mask.MaskRepository
import app.placeholder.WatermarkPlaceholder
import app.placeholder.TextItem
import app.watermark.view.WatermarkHelper2
import app.ai.event.AiRefreshEvent
import app.ai.data.HistoryCacheHelper
import app.profile.album.MiscUtils
import app.misc.SearchPreferences
import app.lyric.LyricLoader
import app.model2.MvTemplate
import app.model.sticker.StickerConfig
import app.network.rx.ErrorLogConsumer
import app.net.client.RxSchedulers
import app.util2.EditorSdkInitializer
import app.util2.MvPrefs
import app.analytics.Analytics
import app.analytics.PhotoUtils
import app.analytics.TemplateBundleHelper
import app.analytics.TemplateIdHolder
import app.BackPressListener
import app.upload.export.model.convert.UploadModelFactory
import app.base.mv.edit.preview.event.ElementsLoadedEvent
import app.base.mv.edit.preview.event.PreviewReadyEvent
import app.base.mv.edit.preview.event.TemplateLoadStartEvent
import app.editor.markers.ExportClickEvent
import app.editor.markers.HidePreviewOverlayEvent
import app.editor.markers.ShowPreviewOverlayEvent
import app.filter.mask.MaskAssetLoader
import app.res.ColorRes
import app.res.DrawableIds
import app.util4.MainHandler
import app.service.ServiceLocator
import app.media.cache.CacheUtils
import com.google.gson.Gson
import com.kwai.kanas.Kanas
import com.kwai.mv.edit.EditLoadingDialog
import com.kwai.mv.edit.watermark.WatermarkHelper
import com.kwai.mv.export.log.EditContext
import com.kwai.mv.videodetail.widget.FullScreenEditLayout
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.ExportTask
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import com.braderia.drabelia.bean.Music
import com.braderia.drabelia.bean.Quote
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.wysaid.nativePort.CGENativeLibraryLoader
import org.wysaid.nativePort.CGESubTitleEffect

@SuppressLint("CheckResult")
class BrileDexActivity : BaseActivity(), BrileDexView {
    @JvmField
    var chooseEffectIcon: View? = null

    @JvmField
    var effectUpdateTips: View? = null

    @JvmField
    var topMenuContainer: FrameLayout? = null

    @JvmField
    var menuContainer: FrameLayout? = null

    /**
     * Parcelled export metadata from the intent. It must be non-null before loadTemplate runs,
     * because ExportManager, BrileDexPanel and ProgressHandler are all built from it.
     */
    @JvmField
    var exportContext: EditContext? = null

    /**
     * Set when an export starts. The next onPreviewReady removes the logo assets once and clears
     * the flag, so the export-time watermark does not stay in the preview.
     */
    @JvmField
    var needsWatermarkRefresh = false

    @JvmField
    var presenterGroup: PreviewPresenterGroup? = null

    @JvmField
    var hideMenuAnimator: Animator? = null

    @JvmField
    var showMenuAnimator: Animator? = null

    /**
     * Holds the last finished export task, or null while an export runs. navigateToExportResult
     * only acts when this is non-null.
     */
    @JvmField
    var exportTask: ExportTask? = null

    /**
     * Guards against opening the result screen twice for one export. onFinished and onResume can
     * both reach navigateToExportResult.
     */
    @JvmField
    var exportNavigated = false

    /**
     * Passed unchanged to the LanvaRo dialog as its type argument. Nothing in this class writes
     * it, so here it stays 0.
     */
    @JvmField
    var qualityType = 0

    @JvmField
    var effectTips: View? = null

    /**
     * Kept as a single Runnable instance so that onDestroy can remove exactly this pending
     * callback from effectTips.
     */
    private val hideEffectTips = Runnable { showEffectTips(false) }

    @JvmField
    var previewContainer: View? = null

    @JvmField
    var exportManager: ExportManager? = null

    @JvmField
    var previewController: ProgressHandler? = null

    @JvmField
    var exportProgressView: ExportProgressView? = null

    @JvmField
    var editPanel: BrileDexPanel? = null

    @JvmField
    var photoSelectorHelper: MvPhotoPresenter? = null

    @JvmField
    var watermarkHelper: WatermarkHelper? = null

    @JvmField
    var quoteHelper: QuoteHelper? = null

    @JvmField
    var loadingDialog: EditLoadingDialog? = null

    @JvmField
    var leaveDialog: AlertDialog? = null

    @JvmField
    var fullScreenEditLayout: FullScreenEditLayout? = null

    /**
     * One entry per media slot of the template. An empty string marks a slot with no user media,
     * and loadTemplate fills it from the other entries. The index in this list is the slot index
     * used in "item_N" ids.
     */
    @JvmField
    var mediaPaths: ArrayList<String>? = null

    @JvmField
    var coverView: ImageView? = null

    @JvmField
    var backButton: ImageView? = null

    @JvmField
    var exportButton: TextView? = null

    @JvmField
    var qualityButton: TextView? = null

    @JvmField
    var effectButton: View? = null

    @JvmField
    var editModel = EditConfig()

    /**
     * True until the first onPreviewReady. Default music and the saved mask are restored only on
     * that first call, not after later reloads.
     */
    @JvmField
    var firstLoad = true

    /**
     * Updated 200 ms after the effect tips change visibility. The effect button passes it to
     * EditEffectFragment.
     */
    @JvmField
    var effectTipsShown = false

    /**
     * Its pathCache survives across loadTemplate calls and is cleared in onDestroy.
     */
    @JvmField
    var imageProcessor = ImageProcessor()

    /**
     * Receives ExportManager callbacks. onStart disables the export, quality, edit, effect and
     * LanvaRo controls. Each terminal callback (cancelled, error, finished) re-enables them and
     * reports the export as finished.
     */
    @JvmField
    var exportListener: ExportManager.ExportCallback = object : ExportManager.ExportCallback {
        // Wall-clock start of the current export, from elapsedRealtime in milliseconds. It lives
        // in the anonymous object because only onStart and onFinished use it.
        var exportStartTime: Long = 0

        // Mirrors onError: the UI goes back to its editable state and progress views are told.
        // Unlike onFinished, no encode time is reported and exportTask stays null, so no result
        // screen opens.
        override fun onCancelled(task: ExportTask) {
            setExportButtonsEnabled(this@BrileDexActivity, true)
            previewController!!.onCancelled(task)
            exportProgressView!!.onCancelled(task)
            watermarkHelper!!.onCancelled(task)
            editPanel!!.enableControls()
            enableLanvaRo()
            setEffectButtonsEnabled(this@BrileDexActivity, true)
            ExportReporter.reportExportFinished(editModel.templateInfo!!, exportContext!!, task)
        }

        override fun onError(task: ExportTask) {
            setExportButtonsEnabled(this@BrileDexActivity, true)
            previewController!!.onError(task)
            exportProgressView!!.onError(task)
            watermarkHelper!!.onError(task)
            editPanel!!.enableControls()
            enableLanvaRo()
            setEffectButtonsEnabled(this@BrileDexActivity, true)
            ExportReporter.reportExportFinished(editModel.templateInfo!!, exportContext!!, task)
        }

        // Stores the task before the lifecycle check. If the activity is not resumed, the result
        // screen is skipped here and opened by onResume's navigateToExportResult(true) instead.
        override fun onFinished(task: ExportTask, ranges: Array<EditorSdk2.RenderRange>) {
            setExportButtonsEnabled(this@BrileDexActivity, true)
            exportTask = task
            // Opening another activity and resuming playback only happen while the screen is in
            // the foreground.
            if (isActive()) {
                navigateToExportResult(true)
                val player = previewController!!.exporter
                player?.play()
            }
            exportProgressView!!.onFinished(task, ranges)
            editPanel!!.enableControls()
            enableLanvaRo()
            setEffectButtonsEnabled(this@BrileDexActivity, true)
            // Exports started from the "AI" entry point notify listeners so that AI history can
            // refresh.
            if ("AI" == exportContext!!.getExportFrom()) {
                EventBus.getDefault().post(AiRefreshEvent())
            }
            watermarkHelper!!.onFinished(task, ranges)
            // Example: onStart at 10000 ms and onFinished at 25000 ms report an encode time of
            // 15000 ms.
            val elapsed = SystemClock.elapsedRealtime() - exportStartTime
            ExportReporter.reportEncodeFinished(editModel.templateInfo!!, exportContext!!, task, elapsed)
            ExportReporter.reportExportFinished(editModel.templateInfo!!, exportContext!!, task)
        }

        // Progress values are fanned out unchanged to the preview, the progress view and the
        // watermark helper.
        override fun onProgress(task: ExportTask, progress: Double) {
            previewController!!.onProgress(task, progress)
            exportProgressView!!.onProgress(task, progress)
            watermarkHelper!!.onProgress(task, progress)
        }

        // Resets the task and navigation flag so this export can open the result screen. The order
        // ends with disabling the LanvaRo buttons after reporting the start.
        override fun onStart() {
            exportTask = null
            exportNavigated = false
            EventBus.getDefault().post(HidePreviewOverlayEvent())
            exportStartTime = SystemClock.elapsedRealtime()
            needsWatermarkRefresh = true
            exportButton!!.isEnabled = false
            qualityButton!!.isEnabled = false
            previewController!!.onStart()
            exportProgressView!!.onStart()
            editPanel!!.disableControls()
            watermarkHelper!!.onStart()
            setEffectButtonsEnabled(this@BrileDexActivity, false)
            ExportReporter.reportExportStart(editModel.templateInfo!!, exportContext!!)
            disableLanvaRoButtons(this@BrileDexActivity)
        }
    }

    /**
     * Detaches the player from the texture view only when the project has not been edited. The
     * first slot's preview state is always turned off.
     */
    fun pausePreview() {
        val preview = previewController
        if (preview != null && !preview.project.isEdited) {
            val textureView = preview.textureView
            if (textureView != null) {
                textureView.onPause()
                preview.textureView.setPreviewPlayer(null)
            }
        }
        val helper = photoSelectorHelper
        helper?.updateFirstItem(false)
    }

    /**
     * Counterpart of pausePreview. For an unedited project it restarts the player if it stopped,
     * reattaches it to the texture view only when none is attached, and hides the play icon.
     */
    fun resumePreview() {
        val preview = previewController
        if (preview != null && !preview.project.isEdited) {
            val player = preview.exporter
            if (player != null && !player.isPlaying) {
                preview.exporter.play()
            }
            val textureView = preview.textureView
            if (textureView != null && textureView.player == null) {
                preview.textureView.onResume()
                preview.textureView.setPreviewPlayer(preview.exporter)
            }
            preview.playIcon.visibility = View.GONE
        }
    }

    /**
     * Builds the dialog once and reuses it. Confirming runs ExportCancelListener with this
     * activity, and cancelling just closes the dialog. Does nothing once the activity is finishing
     * or destroyed.
     */
    fun showLeaveDialog() {
        if (!isFinishing && !isDestroyed) {
            if (leaveDialog == null) {
                val builder = AlertDialog.Builder(this)
                builder.setMessage(StringResources.leave_edit_page)
                builder.setPositiveButton(StringResources.ok, ExportCancelListener(this))
                builder.setNegativeButton(StringResources.cancel, null)
                leaveDialog = builder.create()
            }
            leaveDialog!!.show()
        }
    }

    /**
     * Returns null when there is no preview controller or player helper yet, for example before
     * the first loadTemplate.
     */
    override fun getSubtitleConfigs(): List<CGESubTitleEffect.EffectConfig>? {
        val preview = previewController
        var list: List<CGESubTitleEffect.EffectConfig>? = null
        if (preview != null) {
            val helper = preview.playerHelper
            if (helper != null) {
                list = helper.effectConfigs
            }
        }
        return list
    }

    /**
     * Any touch-down while the effect tips are visible hides them before the event goes on to the
     * normal view dispatch.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val view = effectTips
            if (view != null && view.visibility == View.VISIBLE) {
                showEffectTips(false)
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun refreshQuote() {
        val helper = quoteHelper
        helper?.refresh()
    }

    /**
     * True only in the RESUMED state. This gates result navigation, showing the effect fragment
     * and playback restart after export.
     */
    override fun isActive(): Boolean {
        return (lifecycle as LifecycleRegistry).currentState.isAtLeast(Lifecycle.State.RESUMED)
    }

    /**
     * With lyrics visible and music set, reloads the lyric lines off the main thread and returns.
     * Otherwise it rebuilds subtitle effects from the existing items, if there are any.
     */
    override fun reloadSubtitles() {
        val panel = editPanel!!
        val project = panel.project
        if (project.lyricsVisible) {
            val music = project.music
            if (music != null) {
                val lyricStart = project.lyricStart
                // The lyric window ends at duration*1000 plus lyricStart. For example, duration
                // 15.0 with lyricStart 2000 gives an end of 17000.
                LyricLoader(music, music.mLyricPath, lyricStart, (project.duration * 1000.0f + lyricStart).toLong(), panel.getSubtitleWidth())
                        .loadLyrics()
                        .subscribeOn(RxSchedulers.IO)
                        .observeOn(RxSchedulers.MAIN)
                        .subscribe { lyrics -> panel.setSubtitleItems(lyrics) }
                return
            }
        }
        if (!MiscUtils.isEmptyObject(panel.subtitleItems)) {
            panel.buildSubtitleEffects(panel.subtitleItems)
        }
    }

    /**
     * Sends a click to progressView only when a player is attached and not playing. pausePlayback
     * uses the same click with the opposite check.
     */
    override fun startPlayback() {
        val preview = previewController!!
        if (preview.textureView.player != null && !preview.textureView.player.isPlaying) {
            preview.progressView.performClick()
        }
    }

    /**
     * Returns the export UI to its idle look: buttons enabled, overlay shown, cover and progress
     * widgets hidden, progress at 0.
     */
    override fun resetExportState() {
        if (exportButton != null) {
            setExportEnabled(true)
        }
        EventBus.getDefault().post(ShowPreviewOverlayEvent())
        val cover = coverView
        cover?.visibility = View.GONE
        val progressView = exportProgressView!!
        progressView.progressView.isEnabled = true
        progressView.progressView.setProgress(0)
        progressView.progressText.visibility = View.GONE
        progressView.remindText.visibility = View.GONE
        progressView.coverView.visibility = View.GONE
    }

    /**
     * Handles only RESULT_OK. Album and crop results replace mediaPaths and rebuild through
     * loadTemplate. Music and quote results change the panel in place without a rebuild.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 2424) {
                // The album result replaces the whole slot list and recounts photos and videos
                // before rebuilding.
                mediaPaths!!.clear()
                mediaPaths!!.addAll((ServiceLocator.get(AlbumCallback::class.java) as AlbumNavigator).getOutputPaths(data))
                countMediaTypes(mediaPaths!!)
                loadTemplate(editModel.templateInfo!!)
            } else if (requestCode == 248) {
                val helper = photoSelectorHelper ?: return
                val outputPath = (ServiceLocator.get(CropFeature::class.java) as CropLauncherImpl).getOutputPath(data!!) ?: return
                val itemId = helper.lastChangedMedia?.name ?: return
                // The slot index comes from the last changed item's name. For example, "item_3"
                // splits into "item" and "3", giving position 3, which matches the "item_$index"
                // ids built in loadTemplate.
                val position = itemId.split("_")[1].toInt()
                mediaPaths!![position] = outputPath
                loadTemplate(editModel.templateInfo!!)
            } else if (requestCode == 69) {
                val helper = photoSelectorHelper ?: return
                val cropOutputPath = (ServiceLocator.get(ImageCropper::class.java) as UCropImageCropper).getCropOutputPath(data!!) ?: return
                val itemId = helper.lastChangedMedia?.name ?: return
                val position = itemId.split("_")[1].toInt()
                mediaPaths!![position] = cropOutputPath
                loadTemplate(editModel.templateInfo!!)
            } else if (requestCode == 13) {
                val music = data!!.getSerializableExtra("music_data") as Music?
                val musicTap = data.getLongExtra("music_tap", 0L)
                exportContext!!.setMusicCategoryId(musicTap)
                val panel = editPanel
                if (panel != null) {
                    // A new music pick always restarts lyrics at 0 and rebuilds the audio assets
                    // before the lyric check below.
                    panel.project.music = music
                    panel.musicText.text = music!!.mName
                    panel.project.lyricStart = 0
                    AudioTrackBuilder().apply { editConfig = panel.project }.buildAudioAssets()
                    if (!TextUtils.isEmpty(music.mLyricPath)) {
                        val project = panel.project
                        project.lyricsVisible = true
                        val lyricStart = project.lyricStart
                        LyricLoader(music, music.mLyricPath, lyricStart, (project.duration * 1000.0f + lyricStart).toLong(), panel.getSubtitleWidth())
                                .loadLyrics()
                                .subscribeOn(RxSchedulers.IO)
                                .observeOn(RxSchedulers.MAIN)
                                .subscribe(MusicLyricsConsumer(panel))
                    } else {
                        panel.project.lyricsVisible = false
                    }
                    val dialog = panel.musicDialog
                    if (dialog != null) {
                        dialog.setMusic(music)
                        panel.musicDialog.setItemsEnabled(true)
                        panel.musicDialog.updateClipItem(music.mName, music.mCoverUrl)
                        val project = panel.project
                        // Clipping is offered only when the music is longer than the project. For
                        // example, a 15 s project with 30 s music enables clipping.
                        panel.musicDialog.setClipEnabled(project.duration < project.music.mDuration)
                        panel.musicDialog.updateLyricItem(false, !TextUtils.isEmpty(music.mLyricPath))
                    }
                }
            } else if (requestCode == 14) {
                val quote = data!!.getSerializableExtra("SELECT_QUOTE") as Quote
                // The quote id is stored on the config before the panel and helper apply it. The
                // panel step runs only when both already exist.
                editModel.quoteId = quote.mId.toLong()
                exportContext!!.setTemplateType(quote.tabId.toString())
                val panel = editPanel
                val helper = quoteHelper
                if (panel != null && helper != null) {
                    panel.applyQuote(quote, 2)
                    helper.setQuote(quote)
                }
            }
        }
    }

    /**
     * Order matters here: native libraries first, then intent checks, then views, listeners and
     * the template load. Any failure before setContentView finishes the activity without building
     * the UI.
     */
    @SuppressLint("CheckResult")
    public override fun onCreate(bundle: Bundle?) {
        // Empties any saved state before the base class reads it, so the screen is always built
        // from the intent rather than restored.
        bundle?.clear()
        super.onCreate(bundle)
        var isValid = true
        // Any Throwable, including a failed native library load, makes isLoadSo false.
        val isLoadSo: Boolean = try {
            EditorSdkInitializer.init()
            EditorSdk2Utils.newDefaultEditSession()
            InstanceHolder.instance.stop(true)
            CGENativeLibraryLoader.load()
            System.loadLibrary("ElreRix")
            true
        } catch (th: Throwable) {
            th.printStackTrace()
            false
        }
        if (!isLoadSo) {
            finish()
            return
        }
        val startIntent = intent
        if (startIntent != null) {
            var mvTemplate: MvTemplate? = null
            try {
                mvTemplate = startIntent.getSerializableExtra("key_mv_template") as MvTemplate?
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The template is required. Debug builds fail loudly, release builds just finish the
            // activity.
            if (mvTemplate == null) {
                if (AppConfig.debug) {
                    throw IllegalArgumentException("mvTemplate can not be null!")
                }
                isValid = false
            } else {
                try {
                    // The export context and media path list must both be present too. Missing
                    // either marks the launch invalid.
                    exportContext = startIntent.getParcelableExtra<EditContext>("key_export_context")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val context = exportContext
                if (context != null) {
                    mediaPaths = startIntent.getStringArrayListExtra("key_media_paths")
                    val paths = mediaPaths
                    if (paths != null) {
                        editModel.templateInfo = mvTemplate
                        context.setLlsid(mvTemplate.llsId)
                        countMediaTypes(paths)
                        val kanas = Kanas.get()
                        val pageName = getPageName()
                        kanas.setCurrentPage(pageName, TemplateBundleHelper.buildTemplateBundle(context, mvTemplate))
                    } else {
                        isValid = false
                    }
                } else {
                    isValid = false
                }
            }
        } else {
            isValid = false
        }
        if (!isValid) {
            finish()
            return
        }
        setContentView(LayoutRes.activity_mv_edit)
        initViews()
        // The update dot is checked at start only once the effect tips have been seen before.
        // showEffectTips does the first-time check.
        if (SearchPreferences.isEffectTipsShown()) {
            MaskRepository.fetchMasks(false).observeOn(RxSchedulers.MAIN).subscribe { hasUpdate ->
                if (hasUpdate) {
                    effectUpdateTips!!.visibility = View.VISIBLE
                }
            }
        }
        backButton!!.setOnClickListener { showLeaveDialog() }
        exportButton!!.setOnClickListener { export() }
        // Reads effectTipsShown before opening the dialog. If the activity is not resumed, it
        // records a caught exception instead of showing the fragment.
        effectButton!!.setOnClickListener {
            effectUpdateTips!!.visibility = View.GONE
            val tipsShown = effectTipsShown
            ExportEventLogger.logEffectClick()
            if (!isActive()) {
                val error = IllegalStateException("Try to show EditEffectDialogFragment, but activity is not active.")
                try {
                    CrashReport.postCatchedException(error)
                } catch (th: Throwable) {
                    th.printStackTrace()
                }
            } else {
                EditEffectFragment.newInstance(BrileDexNavigator(this), editModel.filterId, editModel.maskId, tipsShown)
                        .show(supportFragmentManager, "effect_dialog")
                setEditMenuVisible(false)
            }
        }
        // A back press is always consumed and turned into the leave confirmation.
        addBackPressListener(object : BackPressListener {
            override fun onBackPressed(): Boolean {
                showLeaveDialog()
                return true
            }
        })
        qualityButton!!.setOnClickListener { exportManager!!.showChooseSizeDialog(false) }
        EventBus.getDefault().register(this)
        findViewById<View>(ViewIds.cl_music_effect)!!.setOnClickListener {
            Analytics.logClick("Beat", null)
            // While the LanvaRo guide is still pending and the template has no type or type "0",
            // the service's resource dir is chosen as the id and the renderer is flagged to
            // reload.
            if (MvPrefs.isShowLanvaRoGuide()) {
                val lanvaRoType = editModel.templateInfo!!.lanvaRoType
                if (lanvaRoType == null || "0" == lanvaRoType) {
                    editModel.lanvaRoId = (ServiceLocator.get(LanvaRoBridge::class.java) as LanvaRoServiceImpl).getResourceDir()
                    markLanvaRo()
                }
            }
            val service = ServiceLocator.get(LanvaRoBridge::class.java)
            val lanvaRoId = editModel.lanvaRoId
            val type = qualityType
            val callback = LanvaRoPickedCallback(this)
            (service as LanvaRoServiceImpl).showLanvaRoDialog(this, lanvaRoId, type, callback)
        }
        // Remembers the template id globally, builds the models and preview, and then binds the
        // preview presenters to the content view.
        val template = editModel.templateInfo!!
        TemplateIdHolder.lastTemplateId = template.id
        loadTemplate(template)
        presenterGroup = PreviewPresenterGroup()
        presenterGroup!!.attachView(findViewById<View>(android.R.id.content)!!)
        val callerContext = PreviewCallerContext(this, editModel, exportContext!!)
        presenterGroup!!.bind(PreviewContract(), callerContext)
    }

    /**
     * The leave dialog is dismissed before super.onDestroy. Everything else is torn down
     * afterwards.
     */
    override fun onDestroy() {
        val dialog: Dialog? = leaveDialog
        if (dialog != null && dialog.isShowing) {
            leaveDialog!!.dismiss()
            leaveDialog = null
        }
        super.onDestroy()
        imageProcessor.pathCache.clear()
        // The downloader keeps its state in shared static fields, so they are reset here for the
        // next screen.
        val downloadDisposable = TemplateResourceDownloader.downloadDisposable
        downloadDisposable?.dispose()
        TemplateResourceDownloader.downloadDisposable = null
        TemplateResourceDownloader.progressCallback = null
        TemplateResourceDownloader.lastResUrl = null
        TemplateResourceDownloader.retryOnFailure = false
        val preview = previewController
        if (preview != null) {
            val textureView = preview.textureView
            if (textureView != null) {
                textureView.setPreviewPlayer(null)
                preview.textureView.onPause()
            }
            preview.releasePlayer()
        }
        // Cancels and releases any running export task and unlinks the manager from its callback
        // and this activity.
        val manager = exportManager
        if (manager != null) {
            val task = manager.exportTask
            if (task != null) {
                task.cancel()
                manager.exportTask.release()
            }
            manager.callback = null
            manager.activity = null
        }
        val panel = editPanel
        if (panel != null) {
            val disposable = panel.quoteDisposable
            if (disposable != null && !disposable.isDisposed) {
                panel.quoteDisposable.dispose()
            }
        }
        val tips = effectTips
        tips?.removeCallbacks(hideEffectTips)
        // A second dismissal catches a dialog that was created but not showing at the first check.
        val dialog1: Dialog? = leaveDialog
        if (dialog1 != null) {
            dialog1.dismiss()
            leaveDialog = null
        }
        dismissLoadingDialog()
        val group = presenterGroup
        group?.destroy()
        val animator = hideMenuAnimator
        if (animator != null) {
            animator.cancel()
            hideMenuAnimator = null
        }
        val showAnimator = showMenuAnimator
        if (showAnimator != null) {
            showAnimator.cancel()
            showMenuAnimator = null
        }
        // Unregistered last, after all components that might post events are released.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. It marks the template text as changed and copies text and alpha
     * files to every model with the same tag, then shows the event's list in the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FilterListEvent) {
        val elements = event.filters
        if (editModel != null && photoSelectorHelper != null) {
            exportContext!!.setTemplateText(1)
            for (i in 0 until elements.size) {
                val element = elements[i]
                if (element != null) {
                    val textElement = element.textStyle
                    if (textElement != null && textElement.isText) {
                        // Elements sharing the same id show the same text
                        for (sameElement in editModel.getElementModelsByTag(element.maskId)) {
                            sameElement.alphaFile = element.alphaFile
                            sameElement.textStyle.text = element.textStyle.text
                        }
                    }
                }
            }
            BuglyLog.i("BUG51036", "BrileDexActivity WordChangedEvent: mPhotoSelectorHelper.updateElementModelList")
            // The adapter receives the event's list object directly, not a copy.
            val helper = photoSelectorHelper!!
            helper.adapter.setElementModelList(elements)
            helper.adapter.notifyDataSetChanged()
        }
    }

    /**
     * A resource without a file passes a null path. applyMask then removes the old mask and adds
     * none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EffectResourceEvent) {
        val str = "onMaskChange " + event.resource.id
        val file = event.file
        val maskPath = file?.absolutePath
        applyMask(event.resource, maskPath)
    }

    override fun onPause() {
        super.onPause()
        pausePreview()
    }

    /**
     * An export that finished while paused opens its result screen here. Any open panel dialog is
     * also closed on return.
     */
    override fun onResume() {
        super.onResume()
        navigateToExportResult(true)
        resumePreview()
        val panel = editPanel
        if (panel != null) {
            val dialog: Dialog? = panel.currentDialog
            if (dialog != null && dialog.isShowing) {
                panel.currentDialog.dismiss()
            }
        }
    }

    /**
     * Disposes the manager's pending work and cancels any running task. Either may be absent.
     */
    override fun cancelExport() {
        val manager = exportManager!!
        val disposable = manager.disposable
        if (disposable != null) {
            disposable.dispose()
            manager.disposable = null
        }
        val task = manager.exportTask
        task?.cancel()
    }

    override fun refreshPreview() {
        previewController!!.updateProject()
    }

    /**
     * Safe to call repeatedly: the field is cleared after dismissing, so later calls do nothing.
     */
    override fun dismissLoadingDialog() {
        val dialog = loadingDialog
        if (dialog != null) {
            dialog.dismiss()
            loadingDialog = null
        }
    }

    /**
     * Skipped when finishing or destroyed, because export callbacks can arrive late. It shows the
     * LanvaRo guide bubble while the guide flag is still set.
     */
    fun enableLanvaRo() {
        if (!isFinishing && !isDestroyed) {
            val lanvaRoView = findViewById<View>(ViewIds.cl_music_effect)!!
            val lanvaRoIcon = findViewById<View>(ViewIds.iv_choose_music_effect)!!
            lanvaRoView.isEnabled = true
            lanvaRoIcon.isEnabled = true
            if (MvPrefs.isShowLanvaRoGuide()) {
                val textColor = MiscUtils.getColorCompat(ColorRes.color_ffffff)
                val text = ApplicationHolder.application!!.getText(StringResources.beats_guide_text)
                val margin = BUBBLE_MARGIN
                val popup = BubblePopup(lanvaRoView.context)
                popup.anchorView = lanvaRoView
                popup.message = text
                popup.yOffset = margin
                popup.textColor = textColor
                popup.listener = null
                // The guide is marked as seen 300 ms after the bubble closes, whatever closed it.
                popup.setOnDismissListener {
                    val saveAction = Runnable {
                        MvPrefs.prefs.edit().putBoolean("showLanvaRoGuide", false).apply()
                    }
                    MainHandler.handler.postDelayed(saveAction, 300L)
                }
                // The bubble's views are bound and styled here before it is positioned and shown.
                popup.mContainer = popup.contentView.findViewById<View>(ViewIds.bubble_layout) as ViewGroup
                popup.mTitleText = popup.contentView.findViewById<View>(ViewIds.bubble_title_view) as TextView
                if (!TextUtils.isEmpty(popup.message)) {
                    popup.mTitleText.text = popup.message
                    popup.mTitleText.visibility = View.VISIBLE
                }
                popup.mTitleText.setTextColor(popup.textColor)
                popup.mContainer.setBackgroundResource(DrawableIds.ic_tips)
                popup.contentView.setOnClickListener(popup::onAnchorClick)
                popup.positionAndShow()
                // Auto-closes the bubble after 5 seconds, but only if it is still showing and the
                // activity is alive.
                val dismissAction = Runnable {
                    if (popup.isShowing && !isFinishing && !isDestroyed) {
                        popup.dismiss()
                    }
                }
                MainHandler.handler.postDelayed(dismissAction, 5000L)
            }
        }
    }

    /**
     * Must run after setContentView and before any listener setup, since callers dereference these
     * fields with !!.
     */
    fun initViews() {
        previewContainer = findViewById(ViewIds.mv_preview_container)
        topMenuContainer = findViewById<View>(ViewIds.mv_top_edit_menu_container) as FrameLayout
        menuContainer = findViewById<View>(ViewIds.mv_edit_menu_container) as FrameLayout
        // The top menu bar is used only when it is not disabled in AppConfig and the A/B config
        // asks for it. Otherwise the bottom bar is used and the top container is hidden.
        if (if (AppConfig.isTopMenuDisabled) false else AbConfigs.isEditMenuTop()) {
            val view = MiscUtils.inflateLayout<View>(this, LayoutRes.layout_mv_edit_top_menu_bar)
            topMenuContainer!!.removeAllViews()
            topMenuContainer!!.addView(view)
        } else {
            val view = MiscUtils.inflateLayout<View>(this, LayoutRes.layout_mv_edit_menu_bar)
            topMenuContainer!!.visibility = View.GONE
            menuContainer!!.removeAllViews()
            menuContainer!!.addView(view)
        }
        coverView = findViewById<View>(ViewIds.cover) as ImageView
        backButton = findViewById<View>(ViewIds.back_btn) as ImageView
        exportButton = findViewById<View>(ViewIds.export_btn) as TextView
        qualityButton = findViewById<View>(ViewIds.quality_choose_button) as TextView
        fullScreenEditLayout = findViewById<View>(ViewIds.edit_full_edit_layout) as FullScreenEditLayout
        fullScreenEditLayout!!.attach(this)
        effectButton = findViewById(ViewIds.cl_effect)
        chooseEffectIcon = findViewById(ViewIds.iv_choose_effect)
        effectUpdateTips = findViewById(ViewIds.effect_update_tips)
        // effectTips is looked up only until the tips have been shown once. After that it stays
        // null, so showEffectTips and the touch check do nothing.
        if (!SearchPreferences.isEffectTipsShown()) {
            effectTips = findViewById(ViewIds.effect_tips)
            effectTips!!.visibility = View.INVISIBLE
            // With the menu at the top, the tips are raised 130 dp from the bottom.
            if (AbConfigs.isEditMenuTop()) {
                val layoutParams = effectTips!!.layoutParams as FrameLayout.LayoutParams
                layoutParams.bottomMargin = MiscUtils.dpToPx(130.0f)
                effectTips!!.layoutParams = layoutParams
            }
            val effectTipsIcon = findViewById<View>(ViewIds.effect_tips_iv)
            effectButton!!.viewTreeObserver.addOnGlobalLayoutListener(ViewCenterAligner(this, effectTipsIcon))
        }
    }

    /**
     * Flags the LanvaRo renderer to load again. Does nothing when there is no player helper or
     * renderer yet.
     */
    fun markLanvaRo() {
        val helper = previewController!!.playerHelper
        if (helper != null) {
            val renderer = helper.mediaRenderer
            if (renderer != null) {
                (renderer as LanvaRoRenderer).needsLoad = true
            }
        }
    }

    /**
     * Called each time the preview finishes building. It re-enables controls, restores state on
     * the first load, sizes and applies the watermark, and enables export 300 ms later.
     */
    override fun onPreviewReady() {
        // Controls are enabled here only for unedited projects.
        if (!editModel.isEdited) {
            editPanel!!.enableControls()
            setEffectEnabled(true)
            enableLanvaRo()
        }
        val panel = editPanel!!
        // Reapplies the panel's current quote with its stored source on every ready.
        panel.applyQuote(panel.quote, panel.quoteSource)
        if (firstLoad) {
            firstLoad = false
            val musicPanel = editPanel!!
            val repository = musicPanel.subtitleStyle
            val project = musicPanel.project
            repository.loadDefaultMusic(project.musicConfig, project.musicFile)
                    .compose(musicPanel.activity.bindUntilEvent(com.trello.rxlifecycle3.android.ActivityEvent.DESTROY))
                    .subscribe(MusicPickedConsumer(musicPanel))
            // A mask id of 0 means none chosen. The last mask saved for the template is restored
            // only if its JSON parses and the resource passes the id and MD5 check.
            if (editModel.maskId == 0L) {
                val template = editModel.templateInfo
                if (template != null && MaskRepository.hasMask(template)) {
                    val maskJson = MvPrefs.getMaskJson(editModel.templateInfo!!.maskId)
                    val mask: Mask? = try {
                        Gson().fromJson(maskJson, Mask::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    if (mask != null && MaskRepository.isMaskValid(mask.id, mask.resMd5.orEmpty())) {
                        applyMask(mask, MaskRepository.getMaskFile(mask.id).absolutePath)
                    }
                }
            }
        }
        // The watermark area is the container's inner size. For example, a width of 1080 with 24
        // px padding on each side gives 1032.
        val container = previewContainer!!
        watermarkHelper!!.setSize(container.measuredWidth - container.paddingStart - container.paddingEnd,
                container.measuredHeight - container.paddingTop - container.paddingBottom)
        val helper = watermarkHelper!!
        val config = editModel
        helper.setupRenderer(config.videoProject, config.duration, config.templateInfo!!.displayId)
        // Removes the export watermark assets left by the last export, once.
        if (needsWatermarkRefresh) {
            watermarkHelper!!.removeLogoAssets()
            needsWatermarkRefresh = false
        }
        watermarkHelper!!.applyWatermark(1003)
        val photoHelper = photoSelectorHelper
        photoHelper?.updateFirstItem(true)
        // Export is enabled 300 ms later, after the loading dialog closes and PreviewReadyEvent is
        // posted.
        val enableAction = Runnable {
            if (exportButton != null) {
                setExportEnabled(true)
            }
        }
        MainHandler.handler.postDelayed(enableAction, 300L)
        dismissLoadingDialog()
        EventBus.getDefault().post(PreviewReadyEvent())
    }

    /**
     * The image check wins first, and paths that are neither image nor video count toward neither
     * total. For example, "a.jpg", "b.mp4" and "c.jpg" give 2 photos and 1 video.
     */
    fun countMediaTypes(paths: List<String>) {
        var photoCount = 0
        var videoCount = 0
        for (path in paths) {
            if (MiscUtils.isImageFile(path)) {
                photoCount++
                continue
            }
            if (MiscUtils.isVideoFile(path)) {
                videoCount++
            }
        }
        exportContext!!.setPhotoCount(photoCount)
        exportContext!!.setVideoCount(videoCount)
    }

    /**
     * Needs the tips view, a live activity and no pending LanvaRo guide. Showing also requires
     * that the tips were never shown, while hiding does not.
     */
    fun showEffectTips(show: Boolean) {
        if (effectTips != null && !isFinishing && !MvPrefs.isShowLanvaRoGuide() && (!show || !SearchPreferences.isEffectTipsShown())) {
            effectTips!!.visibility = if (show) View.VISIBLE else View.INVISIBLE
            // The flag trails the visibility change by 200 ms.
            effectTips!!.postDelayed({ effectTipsShown = show }, 200L)
            if (show) {
                MaskRepository.fetchMasks(true).observeOn(RxSchedulers.MAIN).subscribe { hasUpdate ->
                    if (hasUpdate) {
                        effectUpdateTips!!.visibility = View.VISIBLE
                    }
                }
                // Marks the tips as shown for good and schedules hideEffectTips after 5 seconds.
                SearchPreferences.setEffectTipsShown(true)
                effectTips!!.postDelayed(hideEffectTips, 5000L)
            }
        }
    }

    fun setEffectEnabled(enabled: Boolean) {
        effectButton!!.isEnabled = enabled
        chooseEffectIcon!!.isEnabled = enabled
    }

    /**
     * Rebuilds the whole editing state from template and mediaPaths. It resets derived config,
     * releases the old player, binds the helpers to editModel, builds element models, processes
     * them asynchronously and then checks template resources.
     */
    fun loadTemplate(template: MvTemplate) {
        // Clears values that belong to the previous build so that nothing stale reaches the new
        // one.
        val config = editModel
        config.duration = 0.0f
        config.videoWidth = 0
        config.videoHeight = 0
        config.musicFile = null
        config.musicConfig = null
        config.exportParams = null
        val preview = previewController
        if (preview != null) {
            val textureView = preview.textureView
            if (textureView != null) {
                textureView.onPause()
                preview.textureView.setPreviewPlayer(null)
            }
            preview.releasePlayer()
        }
        // Each helper is created on the first call only. Later calls reuse it and just rebind it
        // to editModel.
        if (quoteHelper == null) {
            quoteHelper = QuoteHelper()
        }
        if (photoSelectorHelper == null) {
            photoSelectorHelper = MvPhotoPresenter(this, this)
        }
        if (exportManager == null) {
            exportManager = ExportManager(this, this, exportContext!!, exportListener)
        }
        if (editPanel == null) {
            editPanel = BrileDexPanel(this, this, exportContext!!)
        }
        if (previewController == null) {
            previewController = ProgressHandler(this, this, exportContext!!)
        }
        if (exportProgressView == null) {
            exportProgressView = ExportProgressView(this)
        }
        if (watermarkHelper == null) {
            watermarkHelper = WatermarkHelper(this, findViewById<View>(ViewIds.water_mark_view) as ImageView, WatermarkChangeCallback(this))
        }
        val currentConfig = editModel
        quoteHelper!!.editConfig = currentConfig
        photoSelectorHelper!!.editConfig = currentConfig
        exportManager!!.project = currentConfig
        val panel = editPanel!!
        panel.project = currentConfig
        panel.subtitleStyle.saveTemplateIdHistory(currentConfig.templateInfo!!.id)
        val controller = previewController!!
        controller.project = editModel
        controller.elementResolver = MaskAssetLoader(controller.project)
        // Replaces any open loading dialog. Pressing back on it runs the activity's back handling.
        dismissLoadingDialog()
        loadingDialog = EditLoadingDialog(this) { onBackPressed() }
        loadingDialog!!.show()
        // Export, edit, LanvaRo and effect controls stay disabled until element processing
        // succeeds.
        setExportEnabled(false)
        editPanel!!.disableControls()
        val lanvaRoView = findViewById<View>(ViewIds.cl_music_effect)!!
        val lanvaRoIcon = findViewById<View>(ViewIds.iv_choose_music_effect)!!
        lanvaRoView.isEnabled = false
        lanvaRoIcon.isEnabled = false
        setEffectEnabled(false)
        EventBus.getDefault().post(TemplateLoadStartEvent())
        // The previous models are kept so that matting results for unchanged media can be reused.
        val oldTemplateElements = editModel.elementModels
        val paths = mediaPaths!!
        BuglyLog.i("BUG51036", "buildElementModels() called with: template = [ " + template.id + " ], " +
                "mediaPaths = [ " + paths.size + " ], " +
                "oldTemplateElements = [ " + oldTemplateElements?.size + " ]")
        val result = ArrayList<StickerConfig>()
        PhotoUtils.getElementModels(template).forEachIndexed { index, element ->
            if (element.isText) {
                val textModel = StickerConfig()
                // Text models use their index among all of the template's elements, so ids can
                // skip numbers, for example "text_0" and "text_4".
                textModel.maskId = "text_$index"
                textModel.muted = true
                textModel.sourceIndex = index
                textModel.textStyle = element
                result.add(textModel)
            }
        }
        // For example, paths "a", "", "b", "" fill to "a", "a", "b", "b". Each empty slot takes
        // the next non-empty entry in turn, wrapping around.
        var filledPaths: List<String> = paths.filter { it.length > 0 }
        if (filledPaths.size != paths.size) {
            // Empty slots reuse the selected media in turn
            val replacedPaths = ArrayList<String>()
            var fillIndex = 0
            for (path in paths) {
                if (path.length == 0) {
                    replacedPaths.add(filledPaths[fillIndex % filledPaths.size])
                    fillIndex++
                    continue
                }
                replacedPaths.add(path)
            }
            filledPaths = replacedPaths
        }
        val mediaElements = PhotoUtils.getNonTextElements(template)
        // Each slot index must have a matching entry in mediaElements. Slots that were empty keep
        // hasMedia false even though they get a file.
        paths.forEachIndexed { index, path ->
            val model = StickerConfig()
            model.maskId = "item_$index"
            model.muted = true
            model.hasMedia = path.length > 0
            model.maskFile = File(filledPaths[index])
            // Reuses the alpha file of an old model with the same media file, provided that file
            // still exists.
            model.alphaFile = oldTemplateElements?.firstOrNull { old ->
                val oldResult = old.alphaFile
                old.maskFile == model.maskFile && oldResult != null && oldResult.exists()
            }?.alphaFile
            val element = mediaElements[index]
            model.layer = element.scene
            model.endFrame = element.mattingFlag
            model.faceInfo = element.detection
            model.anchorPosition = element.faceFraction
            model.maskWidth = element.width
            model.maskHeight = element.height
            model.backupTextStyle = element
            result.add(model)
            // Group lookup needs fillElementGroups to have run on the template first.
            PhotoUtils.fillElementGroups(template)
            val groups = template.getGroupedElements()!!
            val members = groups[element.group]
            if (members != null) {
                // Other members of the group share this element's media
                members.forEachIndexed { memberIndex, member ->
                    if (member.id != element.id) {
                        val memberModel = StickerConfig()
                        memberModel.maskFile = model.maskFile
                        memberModel.alphaFile = model.alphaFile
                        memberModel.maskWidth = model.maskWidth
                        memberModel.maskHeight = model.maskHeight
                        memberModel.pathPoints = model.pathPoints
                        memberModel.maskId = model.maskId
                        memberModel.state = model.state
                        memberModel.sourceIndex = model.sourceIndex
                        memberModel.textStyle = model.textStyle
                        memberModel.layer = model.layer
                        memberModel.endFrame = model.endFrame
                        memberModel.hasMedia = model.hasMedia
                        memberModel.isFixed = model.isFixed
                        memberModel.faceChangeType = model.faceChangeType
                        memberModel.muted = model.muted
                        memberModel.faceInfo = model.faceInfo
                        memberModel.anchorPosition = model.anchorPosition
                        // Member ids combine slot and member index. For example, slot 2, member 1
                        // gives "2_groupMember_1". Members are unmuted and take their own layout
                        // values.
                        memberModel.maskId = index.toString() + "_groupMember_" + memberIndex
                        memberModel.muted = false
                        memberModel.layer = member.scene
                        memberModel.endFrame = member.mattingFlag
                        memberModel.faceInfo = member.detection
                        memberModel.anchorPosition = member.faceFraction
                        memberModel.maskWidth = member.width
                        memberModel.maskHeight = member.height
                        memberModel.backupTextStyle = member
                        result.add(memberModel)
                    }
                }
            }
        }
        BuglyLog.i("BUG51036", "buildElementModels end: resultModels = " + result.size)
        // Processing is cancelled on destroy. ElementsLoadedEvent is posted on success and on
        // error alike.
        imageProcessor.processAll(result, editModel.templateInfo!!)
                .compose(bindUntilEvent(com.trello.rxlifecycle3.android.ActivityEvent.DESTROY))
                .doFinally { EventBus.getDefault().post(ElementsLoadedEvent()) }
                .subscribe({
                    setExportEnabled(true)
                    editPanel!!.enableControls()
                    setEffectEnabled(true)
                    val helper = photoSelectorHelper!!
                    helper.adapter.listener = TemplateSelectListener(helper)
                    helper.recyclerView.adapter = helper.adapter
                    // Fixed elements are inserted at their sparse key when it is within the list,
                    // otherwise appended. For example, with 5 models, key 2 inserts at index 2 and
                    // key 9 appends.
                    val withFixedElements = ArrayList<StickerConfig>(result)
                    val helperTemplate = helper.editConfig.templateInfo
                    if (helperTemplate != null) {
                        PhotoUtils.fillElementGroups(helperTemplate)
                        val fixedElements = helperTemplate.getSparseElements()!!
                        for (i in 0 until fixedElements.size()) {
                            val key = fixedElements.keyAt(i)
                            val fixedElement = fixedElements.get(key)
                            val fixedModel = StickerConfig()
                            fixedModel.maskWidth = fixedElement.width
                            fixedModel.maskHeight = fixedElement.height
                            fixedModel.maskId = "fixed_$i"
                            fixedModel.endFrame = fixedElement.mattingFlag
                            fixedModel.hasMedia = false
                            fixedModel.muted = false
                            fixedModel.isFixed = true
                            fixedModel.faceChangeType = fixedElement.faceChangeType
                            fixedModel.faceInfo = fixedElement.detection
                            fixedModel.anchorPosition = fixedElement.faceFraction
                            fixedModel.layer = 0
                            if (key > withFixedElements.size) {
                                withFixedElements.add(fixedModel)
                            } else {
                                withFixedElements.add(key, fixedModel)
                            }
                        }
                        BuglyLog.i("BUG51036", "PhotoSelectorHelper.addFixedElements called: fixedElements = " + fixedElements.size())
                    }
                    // The config gets the list that includes fixed entries, while the adapter
                    // below gets only result.
                    helper.editConfig.replaceElementModelList(withFixedElements)
                    BuglyLog.i("BUG51036", "PhotoSelectorHelper.init called: updateElementModelList")
                    helper.adapter.setElementModelList(result)
                    helper.adapter.notifyDataSetChanged()
                    val loadedConfig = editModel
                    val loadedTemplate = loadedConfig.templateInfo!!
                    loadedConfig.musicFile = CacheUtils.getMvResDir(loadedTemplate.id)
                    val callback = MvLoadCallback(this, loadedTemplate)
                    val loadLog = "loadTemplateResources() called with: template = [ " + loadedTemplate +
                            " ], retryWhenFailed = [ true ], callback = [ " + callback + " ]"
                    val readyLog = "isResourcesReady() called with: template = [ " + loadedTemplate + " ]"
                    // Resource readiness is checked on an IO thread. The result goes to
                    // TemplateReadyConsumer with true, and errors go to the callback through
                    // TemplateErrorConsumer.
                    Observable.fromCallable(ReadyChecker(loadedTemplate))
                            .subscribeOn(RxSchedulers.IO)
                            .observeOn(RxSchedulers.MAIN)
                            .subscribe(TemplateReadyConsumer<Boolean>(callback, loadedTemplate, true), TemplateErrorConsumer<Throwable>(callback))
                    val templateLog = "mEditConfig.mvTemplate.mTemplateId   " + loadedTemplate.id
                }, ErrorLogConsumer())
    }

    /**
     * Delivered on a background thread. The config is written there, and the preview reload and
     * update are posted to the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(event: FilterSelectedEvent) {
        val config = editModel
        config.filterId = event.filterId
        config.dirName = event.dirName
        runOnUiThread {
            previewController!!.reloadEffect()
            previewController!!.updateProject()
        }
    }

    /**
     * Opens the result screen only when check is true, a finished task exists and this export has
     * not navigated yet. The video path is set only if an upload model was built.
     */
    fun navigateToExportResult(check: Boolean) {
        if (check && exportTask != null && !exportNavigated) {
            val uploadModel = UploadModelFactory.buildExportUploadModel(editModel, exportContext!!)
            uploadModel?.videoPath = exportTask!!.filePath
            ExportCompletedActivity.start(this, editModel.templateInfo, uploadModel, exportContext)
            exportNavigated = true
        }
    }

    override fun pausePlayback() {
        val preview = previewController!!
        if (preview.textureView.player != null && preview.textureView.player.isPlaying) {
            preview.progressView.performClick()
        }
    }

    /**
     * Opens the full-screen editor for watermark text with a 30 character limit and the cursor at
     * the end. Done hides it, posts the text as TextItem and logs the click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WatermarkPlaceholder) {
        if (fullScreenEditLayout != null) {
            val text = WatermarkHelper2.getWatermarkEditText()
            val layout = fullScreenEditLayout!!
            layout.maxLength = 30
            layout.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(layout.maxLength))
            fullScreenEditLayout!!.editText.setText(text)
            fullScreenEditLayout!!.editText.hint = WatermarkHelper2.getDefaultWatermarkText()
            fullScreenEditLayout!!.editText.setSelection(if (!TextUtils.isEmpty(text)) text.length else 0)
            fullScreenEditLayout!!.setCanListenKeyboard(true)
            // The editor opens 300 ms after setup.
            fullScreenEditLayout!!.postDelayed({ fullScreenEditLayout!!.show() }, 300L)
            fullScreenEditLayout!!.setOnDoneClickListener { _, newText ->
                fullScreenEditLayout!!.hide()
                EventBus.getDefault().post(TextItem(newText))
                val params: MutableMap<String, String> = ArrayMap()
                params["wartermarkText"] = newText
                Analytics.logClick("EditWatermark", params)
            }
        }
    }

    fun setExportEnabled(enabled: Boolean) {
        exportButton!!.isEnabled = enabled
        qualityButton!!.isEnabled = enabled
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MvPhotoPresenter.EditDismissEvent) {
        val layout = fullScreenEditLayout
        layout?.setCanListenKeyboard(false)
    }

    override fun setSubtitleConfigs(list: List<CGESubTitleEffect.EffectConfig>?) {
        val preview = previewController
        preview?.setSubTitles(list)
    }

    /**
     * Swaps in the export watermark (1004, where onPreviewReady uses 1003) before asking the
     * manager to start. The listener's onStart then flags the preview watermark for refresh.
     */
    @SuppressLint("DefaultLocale")
    override fun export() {
        EventBus.getDefault().post(ExportClickEvent())
        // The media paths are added to history asynchronously before export starts.
        HistoryCacheHelper.instance.enqueueHistoryAsync(mediaPaths!!)
        watermarkHelper!!.removeLogoAssets()
        watermarkHelper!!.applyWatermark(1004)
        exportManager!!.onExportClicked()
    }

    /**
     * Fades the photo list and the top menu over 300 ms with linear timing. A new animator starts
     * only if the same-direction one is absent or finished.
     */
    override fun setEditMenuVisible(visible: Boolean) {
        if (visible) {
            val helper = photoSelectorHelper!!
            val enterAnimator = helper.enterAnimator
            if (enterAnimator == null || !enterAnimator.isRunning) {
                helper.enterAnimator = ObjectAnimator.ofFloat(helper.recyclerView, View.ALPHA, 0.0f, 1.0f)
                helper.enterAnimator.setDuration(300L)
                helper.enterAnimator.interpolator = LinearInterpolator()
                helper.enterAnimator.start()
            }
            val animator = showMenuAnimator
            if (animator == null || !animator.isRunning) {
                showMenuAnimator = ObjectAnimator.ofFloat(topMenuContainer, View.ALPHA, 0.0f, 1.0f)
                showMenuAnimator!!.setDuration(300L)
                showMenuAnimator!!.interpolator = LinearInterpolator()
                showMenuAnimator!!.start()
            }
        } else {
            val helper = photoSelectorHelper!!
            val exitAnimator = helper.exitAnimator
            if (exitAnimator == null || !exitAnimator.isRunning) {
                helper.exitAnimator = ObjectAnimator.ofFloat(helper.recyclerView, View.ALPHA, 1.0f, 0.0f)
                helper.exitAnimator.setDuration(300L)
                helper.exitAnimator.interpolator = LinearInterpolator()
                helper.exitAnimator.start()
            }
            val animator = hideMenuAnimator
            if (animator == null || !animator.isRunning) {
                hideMenuAnimator = ObjectAnimator.ofFloat(topMenuContainer, View.ALPHA, 1.0f, 0.0f)
                hideMenuAnimator!!.setDuration(300L)
                hideMenuAnimator!!.interpolator = LinearInterpolator()
                hideMenuAnimator!!.start()
            }
        }
    }

    /**
     * Syncs the edit context first, then queues the runnable on the texture view. Without a
     * preview controller or texture view, the runnable is dropped.
     */
    override fun queueOnGlThread(runnable: Runnable) {
        val preview = previewController
        if (preview != null) {
            preview.syncEditContext()
            val textureView = preview.textureView
            textureView?.queueEvent(runnable)
        }
    }

    /**
     * Swaps the project's mask asset and records the new mask's id, times and path, then updates
     * the preview.
     */
    fun applyMask(mask: Mask, maskPath: String?) {
        val preview = previewController!!
        val resolver = preview.elementResolver
        val oldMaskId = resolver.config.maskId
        val animatedSubAssets = resolver.config.videoProject.animatedSubAssets
        if (animatedSubAssets != null) {
            // Drop the asset of the previous mask
            val keptAssets = ArrayList<EditorSdk2.AnimatedSubAsset>()
            for (asset in animatedSubAssets.toMutableList()) {
                // Only the asset with the old mask's id is removed. For example, old id 7 removes
                // "mask_video_id_7".
                if (asset.externalAssetId != "mask_video_id_$oldMaskId") {
                    keptAssets.add(asset)
                }
            }
            resolver.config.videoProject.animatedSubAssets = keptAssets.toTypedArray()
        }
        resolver.config.maskId = mask.id
        resolver.config.maskStartTime = mask.startTime
        resolver.config.maskEndTime = mask.endTime
        resolver.config.maskPath = maskPath
        // A new mask asset is added only for a non-empty path and an existing asset array, and
        // only if the resolver returns an asset.
        if (!maskPath.isNullOrEmpty()) {
            val maskId = mask.id
            val currentAssets = resolver.config.videoProject.animatedSubAssets
            if (currentAssets != null) {
                val assetList = currentAssets.toMutableList()
                val maskAsset = resolver.loadMaskAsset(maskId, maskPath)
                if (maskAsset != null) {
                    assetList.add(maskAsset)
                    resolver.config.videoProject.animatedSubAssets = assetList.toTypedArray()
                }
            }
        }
        preview.updateProject()
    }

    /**
     * Refreshes the adapter right away. The cover file is extracted on an IO thread and stored on
     * the main thread.
     */
    override fun updateElements(list: ArrayList<StickerConfig>) {
        val helper = photoSelectorHelper!!
        helper.adapter.setElementModelList(list)
        helper.adapter.notifyDataSetChanged()
        Single.fromCallable { CoverFileExtractor.extractCoverFile(editModel) }
                .subscribeOn(RxSchedulers.IO)
                .observeOn(RxSchedulers.MAIN)
                .doOnSuccess { coverFile -> editModel.coverFile = coverFile }
                .subscribe()
    }

    /**
     * Empty hook: the extra mode is always off on this screen.
     */
    override fun handleExtraAction() {}

    override fun isExtraModeEnabled(): Boolean {
        return false
    }

    override fun onExtraEvent() {}

    /**
     * Page name passed to the page tracker in onCreate.
     */
    override fun getPageName(): String {
        return "EDIT"
    }

    companion object {
        /**
         * Converted from dp once, when the class loads, and used as the bubble's vertical offset.
         */
        @JvmField
        val BUBBLE_MARGIN = MiscUtils.dpToPx(10.0f)

        @JvmStatic
        fun hideLoadingDialog(activity: BrileDexActivity) {
            activity.dismissLoadingDialog()
        }

        /**
         * Static helpers used by the export listener. They change the same views as
         * setEffectEnabled and setExportEnabled.
         */
        @JvmStatic
        fun setEffectButtonsEnabled(activity: BrileDexActivity, enabled: Boolean) {
            activity.effectButton!!.isEnabled = enabled
            activity.chooseEffectIcon!!.isEnabled = enabled
        }

        @JvmStatic
        fun setExportButtonsEnabled(activity: BrileDexActivity, enabled: Boolean) {
            activity.exportButton!!.isEnabled = enabled
            activity.qualityButton!!.isEnabled = enabled
        }

        /**
         * Disables the LanvaRo entry for the duration of an export. enableLanvaRo turns it back
         * on.
         */
        @JvmStatic
        fun disableLanvaRoButtons(activity: BrileDexActivity) {
            val lanvaRoView = activity.findViewById<View>(ViewIds.cl_music_effect)!!
            val lanvaRoIcon = activity.findViewById<View>(ViewIds.iv_choose_music_effect)!!
            lanvaRoView.isEnabled = false
            lanvaRoIcon.isEnabled = false
        }
    }
}
