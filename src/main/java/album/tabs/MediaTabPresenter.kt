/*
 * Drives the video tab button. It hides the button outside template video mode. A click is logged
 * to analytics and then asks the shared callback to switch to the video tab. The presenter also
 * listens on that callback for index changes to update the button's selected state.
 */
package album.tabs

import android.widget.TextView
import androidx.core.view.isGone
import app.album.picker.ViewIdRes
import app.analytics.Analytics
import app.mv.prefs.TemplateVideoMode
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import app.util2.FragmentHolder

/**
 * 视频Tab按钮。
 */
class MediaTabPresenter : Presenter<TabKey, TabContext>(), FragmentHolder.OnIndexChangedListener {

    override fun onBind2(model: TabKey, context: TabContext) {
        context.callback.listeners.add(this)
    }

    val mediaTab: TextView by MiscUtils.lazyView(this, ViewIdRes.local_video_media_tab)

    override fun onCreate() {
        if (!TemplateVideoMode.isTemplateVideoMode()) {
            mediaTab.isGone = true
        }
        mediaTab.setOnClickListener {
            onVideoSelected();
        }
    }

    /**
     * If no context object is present, nothing is removed from the listener list.
     */
    override fun onDestroy() {
        contextObject?.callback?.listeners?.remove(this)
    }

    fun onVideoSelected() {
        Analytics.logClick("ClickPhotoVideo")
        contextObject?.callback?.showVideoTab()
    }

    override fun onIndexChanged(index: Int) {
        mediaTab.isSelected = index == ViewIdRes.local_video_media_tab
    }
}
