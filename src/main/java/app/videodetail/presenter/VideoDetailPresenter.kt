/*
 * Root presenter of the video detail screen. It assembles the player child presenters and binds
 * again when an ItemHolder event selects another video. Each child is added at position 0.
 * DebugInfoPresenter is added only when AppConfig.debug is set and player debug info is enabled.
 */
package app.videodetail.presenter

import androidx.collection.ArrayMap
import app.AppConfig
import app.analytics.Analytics
import app.detail.ItemHolder
import app.misc.ApiTestConfig
import app.mvp.presenter.Presenter
import app.video.detail.VideoDetailViewModel
import app.videodetail.context.VideoDetailContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoDetailPresenter : Presenter<VideoDetailViewModel, VideoDetailContext>() {

    init {
        addChild(0, PlayerControlPresenter())
        addChild(0, PlayerStatePresenter())
        addChild(0, PlayerSurfacePresenter())
        addChild(0, CoverPresenter())
        addChild(0, PlayAutoPausePresenter())
        addChild(0, VideoPlayPresenter())
        if (AppConfig.debug && ApiTestConfig.isShowPlayerDebugInfo()) {
            addChild(0, DebugInfoPresenter())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ItemHolder) {
        val video = event.item
        // Before the first bind, model or contextObject is null, so only the report below runs.
        // Once bound, prepareItem takes the new item and bind runs again with the same context.
        if (model != null && contextObject != null) {
            model!!.prepareItem(video)
            bind(model!!, contextObject!!)
        }
        val templateId = video.templateId
        // The DetailClickVideo report is sent whether or not a rebind happened.
        val map: MutableMap<String, Any> = ArrayMap()
        map["templateId"] = templateId
        Analytics.report("DetailClickVideo", map)
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }
}
