/*
 * Hosts an album picker for template backgrounds. It reads an optional template, edit context and
 * media list from the intent and turns them into AlbumMedia items. Those items go to an
 * AlbumSelectManager, and an AlbumRootPresenter is bound over the layout with a page context
 * holding them all. The AlbumHost overrides expose that manager, the current selection and fixed
 * duration penalties. Touches pass through registered TouchListeners before normal dispatch. Page
 * logging is set up only when both the context and the template are present.
 */
package com.kwai.mv.album.video

import android.os.Bundle
import android.view.MotionEvent
import app.BaseActivity
import app.main.album.AdPageConfig
import app.main.album.AlbumHost
import app.main.album.AlbumPageCallback
import app.main.album.AlbumSelectManager
import app.main.album.R
import app.main.album.model.AlbumMedia
import app.main.album.page.AlbumPageContext
import app.main.album.page.AlbumPageState
import app.main.album.presenter.root.AlbumRootPresenter
import app.model2.MvTemplate
import app.main.util.PageLogParams
import app.main.util.convertRatio
import app.main.util.countFormattedSlot
import app.main.util.countSlot
import app.main.util.isMvFormat
import com.kwai.kanas.Kanas
import com.kwai.mv.album.MediaInfo
import com.kwai.mv.export.log.EditContext

class VideoAlbumActivity : BaseActivity(), AlbumHost {

    /**
     * Created in onCreate and destroyed in onDestroy. It stays null when onCreate finishes early.
     */
    private var pageController: AlbumRootPresenter? = null

    override val selectState: AlbumMedia
        get() = albumSelectManager.currentMedia

    override fun getAlbumSelectManager(): AlbumSelectManager {
        return albumSelectManager
    }

    /**
     * Clips longer than 300000 ms get 5. Exactly 300000 ms gets 0.
     */
    override fun getLongVideoPenalty(duration: Long): Long {
        return if (duration > 300 * 1000) {
            5L
        } else {
            0
        }
    }

    /**
     * Clips shorter than 3000 ms get 3, so 2500 ms gives 3 and 3000 ms gives 0.
     */
    override fun getShortVideoPenalty(duration: Long): Long {
        return if (duration < 3 * 1000) {
            3L
        } else {
            0
        }
    }

    override fun getAdPageConfig(): AdPageConfig? {
        return null
    }

    /**
     * Set in onCreate before the page context and presenter are created.
     */
    private lateinit var albumSelectManager: AlbumSelectManager

    private var template: MvTemplate? = null
    private var exportContext: EditContext? = null
    private var mediaInfos: ArrayList<MediaInfo>? = null

    override fun isFullScreenSupported(): Boolean {
        return false
    }

    override fun isSplitScreenSupported(): Boolean {
        return false
    }

    /**
     * Returns false when there is no template.
     */
    override fun isTemplateReady(): Boolean {
        return template?.isMvFormat ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state is cleared before super.onCreate, so the activity rebuilds itself from the
        // intent as if it were freshly started.
        savedInstanceState?.clear()
        super.onCreate(savedInstanceState)
        val temp: MvTemplate? = try {
            intent.getSerializableExtra("key_mv_template") as? MvTemplate
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        template = temp
        val context: EditContext? =
            intent.getParcelableExtra<EditContext>("key_edit_context")
        exportContext = context
        val infos: ArrayList<MediaInfo>? = intent.getParcelableArrayListExtra("key_media_infos")
        mediaInfos = infos
        // At least one of template and media list must be present. When both are present, the
        // template's slot count must equal the list size; a template with 4 slots and 3 media
        // infos finishes the activity.
        val isMatchingRequirements = (temp != null || infos != null) && (temp == null || infos == null || temp.countSlot() == infos.size)
        if (!isMatchingRequirements) {
            finish()
            return
        }
       setContentView(R.layout.activity_album)
        // With a template, one item is made per formatted slot, taking the path from the media
        // info at the same index when there is one. Without a template, one item is made per media
        // info.
        val mediaList: List<AlbumMedia> = if (temp != null) {
            temp.countFormattedSlot().mapIndexed { index, slotInfo ->
                AlbumMedia().apply {
                    isDeletable = false
                    path = mediaInfos?.getOrNull(index)?.path ?: ""
                    width = slotInfo.width
                    height = slotInfo.height
                    // The ratio comes from slot width over height. A 1080 by 1920 slot passes
                    // 0.5625 to convertRatio, whose pair fills ratioWidth and ratioHeight.
                    val ratioInt = temp.convertRatio(slotInfo.width.toFloat() / slotInfo.height)
                    ratioWidth = ratioInt.first
                    ratioHeight = ratioInt.second
                    scene = slotInfo.scene
                    detection = slotInfo.detection
                    // Slots shorter than one second are stretched to one second
                    duration = if (slotInfo.assetDuration < 1.0 && slotInfo.assetDuration > 0.0) {
                        1.0
                    } else {
                        // Durations of zero or less, and of one second or more, pass through
                        // unchanged; 0.4 becomes 1.0, and 0.0 stays 0.0.
                        slotInfo.assetDuration
                    }
                }
            }.toMutableList()
        } else {
            // The !! holds because the check above guarantees infos is non-null whenever temp is
            // null.
            mediaInfos!!.map { media ->
                AlbumMedia().apply {
                    path = media.path
                    width = media.width
                    height = media.height
                    ratioWidth = media.ratioWidth
                    ratioHeight = media.ratioHeight
                    scene = media.scene
                    detection = media.detection
                }
            }
        }
        // An out-of-range index makes getOrNull return null, so nothing is preselected. The
        // default of 0 selects the first item of a non-empty list.
        val selectedIndex = intent.getIntExtra("key_default_select_position", 0)
        val defaultSelect = mediaList.getOrNull(selectedIndex)
        defaultSelect?.run { isSelected = true }
        // The manager is created after the default item is flagged, so the items it receives
        // already carry that selection.
        val selectManager = AlbumSelectManager(mediaList)
        albumSelectManager = selectManager
        val pageList: AlbumPageContext =
            AlbumPageContext(this, this.template, this.exportContext, albumSelectManager, AlbumPageCallback(this))
        val pageController = AlbumRootPresenter()
        pageController.create(findViewById(R.id.root_layout))
        // create runs on the root view before bind supplies the state and the page context.
        pageController.bind(AlbumPageState(), pageList)
        this.pageController = pageController
        if (exportContext != null && template != null) {
            val kanas = Kanas.get()
            val bundle = buildPageParams()
             PageLogParams.fill(exportContext as EditContext, template as MvTemplate, bundle)
            kanas.setCurrentPage("BACKGROUND_SELECTOR", bundle)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        pageController?.destroy()
    }

    override fun getPageName(): String {
        return "BACKGROUND_SELECTOR"
    }

    fun interface TouchListener {
        fun onTouchEvent(event: MotionEvent?): Boolean
    }
    private val touchListeners: MutableList<TouchListener> = ArrayList()

    /**
     * Listeners are asked in list order. The first to return true consumes the event, and the
     * activity's normal dispatch is skipped.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        for (listener in touchListeners) {
            if (listener.onTouchEvent(ev)) {
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
