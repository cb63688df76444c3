/*
 * Draws, places and refreshes a watermark overlay on the edit screen and hands the rendered images
 * to a WatermarkAnimator. Callers must call setupRenderer, and setSize, before applyWatermark or
 * removeLogoAssets, because both dereference renderTask. applyWatermark picks or loads the logo
 * and, when a searchId is set, renders it as a text bitmap. loadWatermarkBitmap scales a model to
 * the screen, renders it off-screen, saves it as a PNG and applies it. EventBus events load a
 * chosen watermark or turn the feature off, export callbacks hide the view during an export, and
 * both async chains read and update the shared watermarkInfo.
 */
package com.kwai.mv.edit.watermark

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.BaseActivity
import app.DrawableRes
import app.LayoutRes
import app.StringResources
import app.main.core.ViewIds
import app.analytics.Analytics
import app.export.ExportManager
import app.watermark.WatermarkBitmapCallback
import app.watermark.WatermarkManager
import app.placeholder.Placeholder
import app.placeholder.WatermarkItem
import app.callback.TaskListener
import app.watermark.layout.WatermarkAnimator
import app.watermark.view.WatermarkHelper2
import app.watermark.view.WatermarkSnapshotCallback
import app.watermark.view2.WatermarkBitmapConsumer
import app.watermark.view2.WatermarkBitmapLoader
import app.watermark.view2.WatermarkView
import app.tempcache.TempCacheDir
import app.net.client.RxSchedulers
import app.util2.MvPrefs
import app.profile.album.MiscUtils
import app.util2.ResourceUtils
import app.media.cache.CacheUtils
import com.kwai.mv.edit.watermark.dialog.WatermarkFunctionDialog
import com.kwai.video.editorsdk2.ExportTask
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.AnimatedSubAsset
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.RenderRange
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.VideoEditorProject
import com.tencent.bugly.crashreport.BuglyLog
import com.braderia.drabelia.bean.WatermarkInfoModel
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import app.util.FileUtils2

class WatermarkHelper(
    var owner: BaseActivity,
    watermarkView: ImageView?,
    watermarkListener: TaskListener?
) : ExportManager.ExportCallback {
    var watermarkView: ImageView?
    var width = 0
    var height = 0
    /**
     * Set by the Placeholder event; nothing in this class sets it back, so isDisabled then stays
     * true.
     */
    var watermarkDisabled = false
    var renderTask: WatermarkAnimator? =
        null
    /**
     * The current model. Each loadWatermarkBitmap call replaces it, and its subscriber compares it
     * by identity to drop results from older loads.
     */
    var watermarkInfo: WatermarkInfoModel? = null
    var functionDialog: WatermarkFunctionDialog? =
        null
    var watermarkListener: TaskListener?
    var searchId: Long = 0
    /**
     * Latest path from watermarkFileObservable, kept so that a renderer created after the value
     * arrived still receives it.
     */
    var mvIdPath: String? = null


    init {
        this.watermarkView = watermarkView
        this.watermarkListener = watermarkListener
        // Registered here; the lifecycle callback onDestroy below unregisters it, so it is tied to the
        // owner's lifecycle.
        EventBus.getDefault().register(this)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(lifecycleOwner: LifecycleOwner) {
                EventBus.getDefault().unregister(this@WatermarkHelper)
            }
        })
        // Works in either order: a path that arrives after setupRenderer is pushed to renderTask
        // here, otherwise setupRenderer copies it from mvIdPath.
        WatermarkHelper2.watermarkFileObservable()
            .subscribeOn(RxSchedulers.ioScheduler) // start io
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe { mvPath: String? ->
                mvIdPath = mvPath
                if (renderTask != null) renderTask!!.dynamicState = mvPath
            }
    }

    fun hideView() {
        watermarkView?.visibility = View.GONE
    }

    fun showView() {
        watermarkView?.visibility = View.VISIBLE
    }

    /**
     * Example: width 1080 and height 1920 give 1080. The sizes below scale from this side, so they
     * follow the shorter edge in either orientation.
     */
    val smallerSide: Int
        get() = if (width > height) height else width

    /**
     * Export callbacks: the overlay is hidden while an export starts and runs, and shown again
     * when it ends by cancel, error or finish.
     */
    override fun onStart() {
        hideView()
    }

    override fun onProgress(task: ExportTask, progress: Double) {
        hideView()
    }

    override fun onCancelled(task: ExportTask) {
        showView()
    }

    override fun onError(task: ExportTask) {
        showView()
    }

    override fun onFinished(task: ExportTask, ranges: Array<RenderRange>) {
        showView()
    }

    fun setupRenderer(
        project: VideoEditorProject,
        ratio: Float,
        searchId: Long
    ) {
        // Requires non-null watermarkView and watermarkListener, or the !! calls throw.
        this.searchId = searchId
        renderTask = WatermarkAnimator(
            watermarkView!!, project, ratio, watermarkListener!!
        )
        renderTask!!.dynamicState = mvIdPath
    }

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    /**
     * True if either the stored pref or the runtime flag is set.
     */
    val isDisabled: Boolean
        get() = MvPrefs.prefs.getBoolean("disable_watermark", false) || watermarkDisabled

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(p: Placeholder?) {
        // Turns the watermark off: hides it, closes the dialog, strips the logo assets and clears
        // the listener. watermarkDisabled is set last because removeLogoAssets returns early once
        // isDisabled is true.
        hideView()
        functionDialog?.dismiss()
        removeLogoAssets()
        watermarkListener?.clear()
        watermarkDisabled = true
    }

    fun removeLogoAssets() {
        // Does nothing when disabled, which includes the case where the pref is set.
        if (this.isDisabled) {
            return
        }

        // Needs setupRenderer to have run first; a null project leaves nothing to strip.
        val project: VideoEditorProject = renderTask!!.project ?: return

        if (project.animatedSubAssets != null) {
            val animatedSubAssets: ArrayList<AnimatedSubAsset> =
                ArrayList<AnimatedSubAsset>()

            val source: Array<AnimatedSubAsset> =
                project.animatedSubAssets

            // Every other asset is kept in its original order; if none match, the array is rebuilt
            // unchanged.
            for (a: AnimatedSubAsset in CacheUtils.toArrayList(source)) {
                if (!(a.externalAssetId == "WATERMARK_ASSET_LOGO_ID" ||
                            a.externalAssetId == "WATERMARK_ASSET_MV_ID")
                ) {
                    animatedSubAssets.add(a)
                }
            }
            project.animatedSubAssets = animatedSubAssets.toTypedArray()
        }
    }

    fun applyWatermark(watermarkPosition: Int) {
        // The id text and the logo are handled in two independent branches below; both need
        // setupRenderer and setSize.
        if (this.isDisabled) {
            return
        }

        watermarkView?.bringToFront()
        renderTask!!.screenWidth = width
        renderTask!!.screenHeight = height
        // A saved id image is reused directly; otherwise one is rendered, but only when searchId
        // is non-zero.
        if (watermarkInfo != null && !TextUtils.isEmpty(watermarkInfo!!.mvIdPath)) {
            renderTask!!.applyWatermark(
                watermarkInfo!!, watermarkPosition,
                1005
            )
        } else if (searchId != 0L) {
            // Inflated with no parent. Text size example: a smallerSide of 1080 gives 41 px; at
            // density 3 that is 13.67 + 0.5, truncated to 14 dp.
            val mvTextView: TextView =
                owner.layoutInflater.inflate(
                    LayoutRes.mv_id_textview,
                    null,
                    false
                ).findViewById<TextView>(ViewIds.mv_id)!!
            // Converts the pixel size derived from the smaller side into dp
            val textSize: Int = ((smallerSide * 0.03855421f).toInt() /
                    FileUtils2.getAppContext().resources.displayMetrics.density + 0.5f).toInt()

            // TextSize
            mvTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                textSize.toFloat()
            )
            mvTextView.setText(
                ResourceUtils.getString(StringResources.watermark_search_id) + ": " + searchId
            )
            mvTextView.invalidate()
            // After the 200 ms delay, the view is measured, laid out and drawn on the main thread.
            // The bitmap is written on the io scheduler and then applied back on main.
            Observable.timer(
                200L,
                TimeUnit.MILLISECONDS
            )
                .observeOn(RxSchedulers.mainScheduler)
                .map { l: Long? ->
                    // Measures without a tight bound so the text keeps its natural size
                    mvTextView.measure(
                        View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST)
                    )
                    // Layout is needed so that width and height, which set the bitmap size, equal
                    // the measured size.
                    mvTextView.layout(
                        0, 0, mvTextView.measuredWidth,
                        mvTextView.measuredHeight
                    )
                    val mvIdBitmap = Bitmap.createBitmap(
                        mvTextView.width,
                        mvTextView.height, Bitmap.Config.ARGB_8888
                    )
                    mvTextView.draw(Canvas(mvIdBitmap))
                    mvIdBitmap
                }
                .observeOn(RxSchedulers.ioScheduler)
                .map { mvIdBitmap: Bitmap ->
                    saveBitmapToFile(
                        mvIdBitmap
                    ) ?: ""
                }
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe { mvIdPath: String? ->
                    if (mvIdPath.isNullOrEmpty() || watermarkInfo == null) return@subscribe
                    // Fraction of the player width the id text takes, e.g. 216 px over 1080 gives
                    // 0.2. An empty path from a failed save, or a null watermarkInfo, has already
                    // dropped the result before this point.
                    val widthRatio: Float = mvTextView.width
                        .toFloat() / width
                    watermarkInfo!!.mvIdPath = mvIdPath
                    watermarkInfo!!.mvIdWidthRatio = widthRatio.toDouble()
                    watermarkListener!!.add(mvIdPath!!)
                    renderTask!!.applyWatermark(
                        watermarkInfo!!,
                        watermarkPosition,
                        1005
                    )
                }
        }

        // Default dialog position; it is replaced by the index of a stored pick if one is found
        // below.
        var position = WatermarkManager.INSTANCE.adPosition

        // The logo is re-applied from a saved path if there is one; otherwise the manager's list
        // is refreshed and one item is loaded.
        if (watermarkInfo != null && !TextUtils.isEmpty(watermarkInfo!!.path)) {
            renderTask!!.applyWatermark(
                watermarkInfo!!, watermarkPosition,
                1006
            )
        } else {
            WatermarkManager.INSTANCE.refresh()
            val watermarkItems: List<WatermarkInfoModel> =
                WatermarkManager.INSTANCE.watermarks
            // Only when the list size differs from the expected size is the item whose mId matches
            // the stored water_mark_id looked for. If none matches, or the sizes agree, the item
            // at adPosition is loaded.
            if (watermarkItems.size != WatermarkManager.INSTANCE.getExpectedSize()) {
                var found: Boolean = false
                for (i: Int in watermarkItems.indices) {
                    if (watermarkItems.get(i).mId == MvPrefs.prefs.getInt(
                            "water_mark_id",
                            0
                        )
                    ) {
                        loadWatermarkBitmap(watermarkItems.get(i), watermarkPosition)
                        position = i
                        found = true
                        break
                    }
                }
                if (!found) {
                    loadWatermarkBitmap(
                        watermarkItems.get(WatermarkManager.INSTANCE.adPosition),
                        watermarkPosition
                    )
                }
            } else {
                loadWatermarkBitmap(
                    watermarkItems.get(WatermarkManager.INSTANCE.adPosition),
                    watermarkPosition
                )
            }
        }

        // The dialog is created once, so position only takes effect on the first call.
        if (functionDialog == null) {
            functionDialog = WatermarkFunctionDialog(owner, position)
        }
        // Clears the highlight background that the click handler sets.
        functionDialog!!.setOnDismissListener { watermarkView!!.background = null }
        // Clicks do nothing while disabled; otherwise the view is highlighted, the list is
        // refreshed and the dialog is shown.
        watermarkView!!.setOnClickListener { v: View? ->
            if (this@WatermarkHelper.isDisabled) return@setOnClickListener
            watermarkView!!.background =
                watermarkView!!.context.resources.getDrawable(DrawableRes.water_mark_bg)
            WatermarkManager.INSTANCE.refresh()
            functionDialog!!.show()
            Analytics.logClick("ClickWatermark", null)
        }
    }

    @SuppressLint("CheckResult")
    fun loadWatermarkBitmap(watermarkInfo: WatermarkInfoModel, watermarkPosition: Int) {
        // Scales the model to the screen: widthRatio times smallerSide gives the width, and the
        // original aspect gives the height. Example: 1080 × 0.2 gives 216 wide; a 400×100 original
        // (aspect 4) gives 54 high and a widthChangeRatio of 0.54.
        var watermarkInfoModel: WatermarkInfoModel =
            watermarkInfo.generateWatermarkInfoModel()
        val originWidth: Double = watermarkInfoModel.mWidth.toDouble()
        val originHeight: Double = watermarkInfoModel.mHeight.toDouble()

        watermarkInfoModel.mWidth = (smallerSide.toDouble()
                * watermarkInfoModel.widthRatio).toInt()
        watermarkInfoModel.mHeight = (watermarkInfoModel.mWidth
                / (originWidth / originHeight)).toInt()

        if (watermarkInfoModel.widthChangeRatio == 0.0) watermarkInfoModel.widthChangeRatio =
            watermarkInfoModel.mWidth.toDouble() / originWidth

        // A zero scaled size falls back to the original size.
        if (watermarkInfoModel.mWidth == 0) {
            watermarkInfoModel.mWidth = originWidth.toInt()
        }

        if (watermarkInfoModel.mHeight == 0) {
            watermarkInfoModel.mHeight = originHeight.toInt()
        }


        // A size that is still zero means the original had none. For example, originHeight 0 makes
        // the aspect infinite, so mHeight is 0 and the fallback is 0 too; this is logged and
        // nothing is loaded.
        if (watermarkInfoModel.mWidth == 0 || watermarkInfoModel.mHeight == 0) {
            BuglyLog.e(
                "WatermarkHelper", "watermarkInfo.mId : " + watermarkInfoModel.mId
                        + "\twatermarkInfo.mWidth:" + watermarkInfoModel.mWidth
                        + "\twatermarkInfo.mHeight:" + watermarkInfoModel.mHeight
            )
            return
        }

        // The previous model's saved paths and id ratio are carried over, so the id image survives
        // a change of logo.
        if (this.watermarkInfo != null) {
            watermarkInfoModel.path = this.watermarkInfo!!.path
            watermarkInfoModel.mvIdPath = this.watermarkInfo!!.mvIdPath
            watermarkInfoModel.mvIdWidthRatio = this.watermarkInfo!!.mvIdWidthRatio
        }
        this.watermarkInfo = watermarkInfoModel
        // An mId of 0 removes the edit-text entry from the listener; any other id removes the
        // empty-string entry.
        if (this.watermarkInfo!!.mId == 0) {
            watermarkListener!!.remove(WatermarkHelper2.getWatermarkEditText())
        } else {
            watermarkListener!!.remove("")
        }

        // Written in doOnNext and read in the subscriber, which run as separate steps on different
        // schedulers, so the value is held in an AtomicReference.
        val playerWidthRatio: AtomicReference<Float> = AtomicReference(0f)
        val fWatermarkInfoModel: WatermarkInfoModel = watermarkInfoModel

        // The bitmap is rendered on an off-screen WatermarkView: loaded on io, consumed on main,
        // and handed to the emitter through the snapshot and bitmap callbacks.
        Observable
            .create { e: ObservableEmitter<Bitmap> ->
                val callback: WatermarkBitmapCallback = WatermarkBitmapCallback(this, e)
                val watermarkView: WatermarkView = WatermarkView(owner)
                val snapshotCallback: WatermarkSnapshotCallback = WatermarkSnapshotCallback(
                    callback, watermarkView,
                    fWatermarkInfoModel
                )
                watermarkView.watermarkInfo = (fWatermarkInfoModel)

                try {
                    Observable.fromCallable(
                        WatermarkBitmapLoader(watermarkView, fWatermarkInfoModel)
                    )
                        .subscribeOn(RxSchedulers.ioScheduler)
                        .observeOn(RxSchedulers.mainScheduler)
                        .subscribe(WatermarkBitmapConsumer(watermarkView, snapshotCallback))
                } catch (t: Exception) {
                    t.printStackTrace()
                }
                watermarkView.invalidate()
            }
            .observeOn(RxSchedulers.mainScheduler)
            .doOnNext { watermarkBitmap: Bitmap ->
                val mask: Bitmap = Bitmap.createBitmap(
                    watermarkBitmap.width,
                    watermarkBitmap.height,
                    Bitmap.Config.ALPHA_8
                )
                // The visible view shows a blank ALPHA_8 mask at the rendered size with the
                // highlight background; the rendered image reaches the renderer as the saved file
                // path.
                watermarkView!!.setImageBitmap(mask)
                watermarkView!!.visibility = View.VISIBLE

                watermarkView!!.background =
                    watermarkView!!.context.resources.getDrawable(DrawableRes.water_mark_bg)

                val layoutParams: ViewGroup.MarginLayoutParams =
                    watermarkView!!.layoutParams as ViewGroup.MarginLayoutParams
                // Margin example: a smallerSide of 1080 gives 52 px, minus 5 dp (15 px at density
                // 3), which leaves 37 px for both the end and bottom margins.
                val lr: Int = (smallerSide
                        * 0.04819277f).toInt() -
                        MiscUtils.dpToPx(5.0f)
                layoutParams.marginEnd = (lr)
                layoutParams.bottomMargin = (lr)
                watermarkView!!.layoutParams = layoutParams

                val s: String = ("    player  - width : " + width
                        + " bitmap - width" + watermarkBitmap.width
                        + "radio- " + (watermarkBitmap.width.toFloat() / height))
                // Bitmap width as a fraction of the player width; it replaces widthRatio once the
                // file is saved.
                playerWidthRatio.set(watermarkBitmap.width.toFloat() / width)
            }
            .observeOn(RxSchedulers.ioScheduler)
            .map { watermarkSaved: Bitmap? ->
                saveBitmapToFile(
                    watermarkSaved
                ) ?: ""
            }
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe { path: String? ->
                if (path.isNullOrEmpty() || this.watermarkInfo !== fWatermarkInfoModel) return@subscribe
                // A failed save (empty path), or a newer loadWatermarkBitmap call that has
                // replaced watermarkInfo, has already dropped this result, so only the latest load
                // is applied.
                this.watermarkInfo!!.path = path
                this.watermarkInfo!!.widthRatio = playerWidthRatio.get().toDouble()
                watermarkListener!!.update(this.watermarkInfo!!.mId.toLong(), path)
                renderTask!!.applyWatermark(
                    this.watermarkInfo!!, watermarkPosition,
                    1006
                )
            }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(watermarkItem: WatermarkItem) {
        // Events that carry no model are ignored.
        val watermark: WatermarkInfoModel = watermarkItem.model ?: return

        loadWatermarkBitmap(watermark, 1003)
    }

    /**
     * Writes the bitmap as a PNG into the temp cache dir and returns its absolute path; callers
     * map a null result to an empty string and treat that as failure.
     */
    fun saveBitmapToFile(bitmap: Bitmap?): String? {
        // Named by the current millisecond plus a random suffix, so two saves in the same
        // millisecond write to separate files.
        val file: File = File(
            TempCacheDir.getTempCacheDir(),
            System.currentTimeMillis().toString() + "_" + UUID.randomUUID().toString() + ".png"
        )
        try {
            // The use block closes the stream even when compress or flush throws.
            BufferedOutputStream(
                FileOutputStream(file)
            ).use { fos ->
                bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // A partly written file is deleted when the write fails.
            file.delete()
            return null
        }
        // Null is returned when an IOException was caught.
        return file.absolutePath
    }
}
