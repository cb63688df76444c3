/*
 * Turns one card's download progress into UI updates. A start index of 0 marks the card as
 * downloading, 2 marks it as downloaded, and any other value is ignored. Each state it handles
 * refreshes the card's row.
 */
package app.magic.feed

import app.elrerix.ElreRixRange
import app.model.VideoCardModel
import app.magic.event.TemplateDownloadedEvent
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * @desc: callback which receives the download states of [template].
 */
class TemplateDownloadConsumer(val feedFragment: ElreRixFeedFragment, val template: VideoCardModel) : Consumer<ElreRixRange> {
    override fun accept(t: ElreRixRange) {
        when (t.getStartIndex()) {
            // 下载开始
            0 -> {
                template.downloading = true
                feedFragment.notifyTemplateChanged(template)
            }
            // 下载结束
            2 -> {
                template.downloaded = true
                template.downloading = false
                // 仅当下载结束前当前 Tab 仍处于选中状态，会把结果通过事件进行发送
                if (feedFragment.selectedTemplate != null && feedFragment.selectedTemplate!!.videoId == template.videoId) {
                    EventBus.getDefault().post(TemplateDownloadedEvent(template))
                }
                feedFragment.notifyTemplateChanged(template)
            }
            else -> {
            }
        }
    }
}
