/*
 * Undoes a failed filter switch: the failed item is marked neither downloaded nor selected and
 * then redrawn. If no list item is selected after that, filterModel, the previous selection, is
 * selected again and stored as selectedFilter. A toast then shows the ApiException2 message when
 * it is non-empty, and a generic network error text otherwise.
 */
package app.effect.editor.filter

import app.StringResources
import app.mv.util.ApiException2
import app.profile.album.MiscUtils
import app.util2.ResourceUtils
import io.reactivex.functions.Consumer

internal class FilterSwitchErrorConsumer(
    private val fragment: FilterListFragment,
    private val downloadedFilter: FilterItem,
    private val filterModel: FilterItem?
) :
          Consumer<Any> {

    override fun accept(t: Any) {
        val throwable = t as Throwable
        downloadedFilter.downloaded = false
        downloadedFilter.isSelected = false
        fragment.selectFilter(downloadedFilter)
        val selectItem = fragment.dataStore.items.firstOrNull {it.isSelected}
        if(selectItem == null && filterModel!=null){
            filterModel.isSelected = true
            fragment.selectFilter(filterModel)
            fragment.selectedFilter = filterModel
        }

        if (throwable is ApiException2 && !throwable.message.isNullOrEmpty()) {
            MiscUtils.showToast(throwable.message)
        } else {
            MiscUtils.showToast(ResourceUtils.getString(StringResources.network_error_remind))
        }
    }
}
