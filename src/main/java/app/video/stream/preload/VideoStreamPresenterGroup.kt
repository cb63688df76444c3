/*
 * Assembles the item's info, cover, comment and auto-pause child presenters, adding the debug-info
 * presenter only when AppConfig.debug and the player debug-info setting are both on.
 */
package app.video.stream.preload

import app.AppConfig
import app.misc.ApiTestConfig
import app.video.detail.debug.DebugInfoPresenter

class VideoStreamPresenterGroup : VideoStreamBasePresenter() {
    init {
        addChild(0, VideoStreamInfoPresenter())
        addChild(0, VideoStreamCoverPresenter())
        addChild(0, VideoStreamCommentPresenter())
        addChild(0, VideoAutoPausePresenter())
        if (AppConfig.debug && ApiTestConfig.isShowPlayerDebugInfo()) {
            addChild(0, DebugInfoPresenter())
        }
    }
}
