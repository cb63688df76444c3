package app.template.observer

import a.a.a.launchdata.ItemSelection
import app.media.cache.CacheUtils
import app.model2.MvTemplate
import app.ui.paging.PagedDataSource
import com.tencent.bugly.crashreport.CrashReport
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Keeps the favorite state of the paged templates in sync with favorite events.
 */
class TemplateDataObserver(private val pageList: PagedDataSource<*, MvTemplate>) {

    fun register() {
        // The true branch reports an IllegalStateException instead of throwing, and calls d on
        // nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            // Not expected; record it in the crash report.
            val throwable = IllegalStateException("KTemplateDataObserver is already registered")
            // Failures of the report itself are only printed, so register never throws from here.
            try {
                CrashReport.postCatchedException(throwable)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } else {
            EventBus.getDefault().register(this)
        }
    }

    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Event callback from [TemplateFavoriteManager.FavoriteAction].
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: ItemSelection) {
        val itemId = e.id

        // A null id matches nothing; every item with an equal id is updated, so duplicates in the
        // page all change.
        (pageList.users as List<MvTemplate>).forEach { curTemplate ->
            val curModelId = curTemplate.id
            if (itemId == null || curModelId != itemId)
                return@forEach

            // Set new data to the model.
            CacheUtils.setRelation(curTemplate, e.selected)

            // Post event object to the EventBus, so bound views can update.
            EventBus.getDefault().post(TemplateFavoriteChangedEvent(curTemplate))
        }
    }
}
