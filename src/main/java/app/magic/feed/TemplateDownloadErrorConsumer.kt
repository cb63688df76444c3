/*
 * Handles a failed template download by clearing the card's flags. When no card stays selected, it
 * posts a TemplateSelectEvent so the fragment falls back to the previous selection or, failing
 * that, the parent tab's template.
 */
package app.magic.feed

import app.model.VideoCardModel
import app.magic.event.TemplateSelectEvent
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * 模板下载出错后的处理类
 */
class TemplateDownloadErrorConsumer(val feedFragment: ElreRixFeedFragment, val template: VideoCardModel) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        template.downloading = false
        template.selected = false
        template.downloaded = false
        feedFragment.notifyTemplateChanged(template)
        // If another card is still selected, the user has moved on, so no fallback is posted.
        val sth = feedFragment.dataStore.items.find { it.selected }
        if (sth == null) {
            if (feedFragment.lastTemplate != null) {
                EventBus.getDefault().post(TemplateSelectEvent(feedFragment.lastTemplate!!))
            } else {
                val tab = feedFragment.parentTab
                if (tab != null) {
                    EventBus.getDefault().post(TemplateSelectEvent(VideoCardModel(tab)))
                }
            }
        }
    }
}
