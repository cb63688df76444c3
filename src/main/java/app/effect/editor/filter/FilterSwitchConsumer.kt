/*
 * Handles each DownloadState from a filter download started by FilterListFragment. Statuses 0 and
 * 1 mark the item downloaded. Status 2 clears that flag and, when the item is still the fragment's
 * selectedFilter, posts a FilterSelectedEvent with filterModel's id and directory name. The item's
 * row is redrawn after every state.
 */
package app.effect.editor.filter

import app.download.model.DownloadState
import app.effect.editor.event.FilterSelectedEvent
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

internal class FilterSwitchConsumer(
    private val fragment: FilterListFragment,
    private val downloadedFilter: FilterItem,
    private val filterModel: FilterItem
) :
          Consumer<Any> {

    override fun accept(t: Any) {
        val downloadState = t as DownloadState
        when (downloadState.status) {
            0, 1 -> {
                downloadedFilter.downloaded = true
            }
            2 -> {
                downloadedFilter.downloaded = false
                val oldFilter = fragment.selectedFilter
                if (oldFilter != null) {
                    if (oldFilter.mFilterId == downloadedFilter.mFilterId) {
                        EventBus.getDefault()
                            .post(FilterSelectedEvent(filterModel.mFilterId, filterModel.dirName))
                    }
                }
            }
        }
        fragment.selectFilter(downloadedFilter)
    }
}
