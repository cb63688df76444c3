/*
 * Hosts the photo picker for either a template or a supplied media list. onCreate validates the
 * intent extras and builds one AlbumItem per slot. It marks the default slot selected and wraps
 * the items in SelectionState. It then binds a TabRegistry to the root layout with a TabContext
 * that shares the template, edit context and selection. The activity also forwards every touch to
 * registered listeners before normal dispatch. It reports its ad placements, and on destroy it
 * tears down the tabs and releases the shared detectors.
 */
package com.kwai.mv.album

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import app.BaseActivity
import app.ad.provider.AdProvider2
import app.album.picker.AlbumStateHolder
import app.album.picker.LocalMediaTabs
import app.core.mv.album.R
import app.album.picker.SelectionState
import app.album.select2.AlbumItem
import a.a.a.p0.q.selectui.AlbumTouchListener
import album.tabs.TabContext
import album.tabs.TabKey
import album.tabs.TabRegistry
import app.analytics.PhotoUtils
import app.analytics.TemplateBundleHelper
import app.model2.MvTemplate
import app.ad.AdPlacement
import com.kwai.kanas.Kanas
import com.kwai.mv.export.log.EditContext

class AlbumActivity : BaseActivity(), AdProvider2 {

    private var mvTemplate: MvTemplate? = null
    private var editContext: EditContext? = null
    private var mediaInfos: ArrayList<MediaInfo>? = null

    /**
     * Assigned only after onCreate's validation succeeds, so reading it after an early finish()
     * throws.
     */
    lateinit var mAlbumSelectManager: SelectionState

    /**
     * Face, head and matting processors shared with the tabs. They are flagged released and freed
     * in onDestroy.
     */
    val detectors = AlbumStateHolder()
    private var albumPresenter: TabRegistry? = null

    override fun getPageName(): String {
        return "PHOTO_SELECTOR"
    }

    fun useDefaultBehavior(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Clearing the bundle before super.onCreate discards any restored state, so the screen is
        // always rebuilt from the intent extras.
        savedInstanceState?.clear()
        super.onCreate(savedInstanceState)
        // A failing or mismatched extra is logged and leaves mvTemplate null, which falls through
        // to the mediaInfos checks below.
        try {
            mvTemplate = intent.getSerializableExtra("key_mv_template") as? MvTemplate
        } catch (e: Exception) {
            e.printStackTrace()
        }
        editContext = intent.getParcelableExtra("key_edit_context")
        mediaInfos = intent.getParcelableArrayListExtra("key_media_infos")

        // At least one source of slots is required.
        if (mvTemplate == null && mediaInfos == null) {
            finish()
            return
        }

        // With both sources present, the slot counts must agree. For example, 3 non-text elements
        // against 2 media infos closes the screen.
        if (mvTemplate != null && mediaInfos != null && PhotoUtils.countNonTextElements(mvTemplate!!) != mediaInfos!!.size) {
            finish()
            return
        }

        // Page reporting happens only when both an edit context and a template are present.
        editContext?.let {
            if (mvTemplate != null) {
                Kanas.get().setCurrentPage(getPageName(), TemplateBundleHelper.buildTemplateBundle(it, mvTemplate!!))
            }
        }
        setContentView(R.layout.activity_album)

        // In the template branch each non-text element becomes one slot. Its path comes from the
        // media info at the same index, or is empty when there is none. ratio is the template
        // duration over 1000.0, so 15000 gives 15.0.
        val albumItems = if (mvTemplate != null) {
            PhotoUtils.getNonTextElements(mvTemplate!!).mapIndexed { index, style ->
                AlbumItem().apply {
                    path = mediaInfos?.getOrNull(index)?.path.orEmpty()
                    width = style.width
                    height = style.height
                    // The size lookup receives the element's aspect ratio as a float, for example
                    // 1080 by 1920 gives 0.5625.
                    val (rotation, orientation) = PhotoUtils.getElementSize(mvTemplate!!, width / height.toFloat())
                    this.rotation = rotation
                    this.position = orientation
                    duration = style.scene
                    selectedIndex = style.detection
                    ratio = mvTemplate!!.duration / 1000.0
                }
            }
        } else {
            // Reached only when mvTemplate is null, and the check above guarantees mediaInfos is
            // non-null here. Fields are copied directly and ratio keeps its default.
            mediaInfos!!.map {
                AlbumItem().apply {
                    path = it.path
                    width = it.width
                    height = it.height
                    rotation = it.rotation
                    position = it.orientation
                    duration = it.duration
                    selectedIndex = it.selectedIndex
                }
            }
        }

        // With no extra, slot 0 is selected. An out-of-range position selects nothing because
        // getOrNull returns null.
        albumItems.getOrNull(intent.getIntExtra("key_default_select_position", 0))?.selected = true
        mAlbumSelectManager = SelectionState(albumItems)

        albumPresenter = TabRegistry()
        // The view is attached before bind so the tab context is bound to a presenter that already
        // holds the root layout.
        albumPresenter!!.attachView(findViewById<View>(R.id.root_layout)!!)
        val tabs = LocalMediaTabs(this)
        val tabContext = TabContext(this, mvTemplate, editContext, mAlbumSelectManager, tabs)
        albumPresenter!!.bind(TabKey(), tabContext)

    }

    /**
     * Returns true only for a template whose makeMode is not 1 and whose every origin element has
     * detection 0, mattingFlag 0 and empty stylizationText. One element with any of these set
     * makes it false. An empty element list gives true, and no template gives false.
     */
    fun hasMissingCaptions(): Boolean {
        if (mvTemplate == null || mvTemplate!!.makeMode == 1) {
            return false
        }
        for (style in mvTemplate!!.originElementModels) {
            if (style.detection != 0 || style.mattingFlag != 0 || !style.stylizationText.isNullOrEmpty()) {
                return false
            }
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        albumPresenter?.destroy2()

        // Marks the holder released and frees each detector.
        detectors.released = true
        detectors.faceDetector.release()
        detectors.headSegmenter.release()
        detectors.mattingProcessor.release()
    }

    /**
     * These four save-related placements are what this page provides to the ad layer.
     */
    override fun getAdTypes(): Array<AdPlacement> {
        return arrayOf(
            AdPlacement.INTERSTITIAL_SAVE_PUBLISH_CLOUD,
            AdPlacement.INTERSTITIAL_SAVE_LOCAL,
            AdPlacement.REWARD_SAVE_LOCAL,
            AdPlacement.REWARD_SAVE_PUBLISH_CLOUD
        )
    }

    /**
     * Listeners are notified in registration order and are never removed here.
     */
    private val touchListeners = ArrayList<TouchEventListener>()

    fun addTouchListener(listener: TouchEventListener) {
        touchListeners.add(listener)
    }

    /**
     * Each listener sees the event before normal dispatch, and its return value does not stop the
     * event.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        for (listener in touchListeners) {
            (listener as AlbumTouchListener).onTouch(event)
        }
        return super.dispatchTouchEvent(event)
    }

    interface TouchEventListener {
        fun onTouch(event: MotionEvent): Boolean
    }
}
