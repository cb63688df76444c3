/*
 * Picks the tab on bind: the video tab only when the media tab button is visible and the template
 * has an element whose scene equals 9, otherwise the image tab.
 */
package album.tabs

import android.widget.TextView
import androidx.core.view.isVisible
import app.album.picker.ViewIdRes
import app.analytics.PhotoUtils
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils

/**
 * 媒体Tab可见且模版含 scene 为 9 的元素时展示视频Tab，否则展示图片Tab。
 */
class VideoTabVisibilityPresenter : Presenter<TabKey, TabContext>() {

    private val mediaTab: TextView by MiscUtils.lazyView(this, ViewIdRes.local_video_media_tab)

    override fun onBind2(model: TabKey, context: TabContext) {
        // Defaults to the image tab, so a hidden button, a missing config or an empty element list
        // all select images.
        var showVideoTab = false
        if (mediaTab.isVisible) {
            val config = context.albumConfig
            if (config != null) {
                val elementList = PhotoUtils.getElementModels(config)
                showVideoTab = elementList.any {
                    it.scene == 9
                }
            }
        }
        if (showVideoTab) {
            context.callback.showVideoTab()
        } else {
            context.callback.showImageTab()
        }
    }
}
