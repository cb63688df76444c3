/*
 * Loads the filter list as a single page. The first API response counts only if it is non-empty; a
 * kept response is written to the disk cache, and any error falls back to the cached list or to an
 * empty response. Local filters with covers whose ids are absent from the remote list are placed
 * before the remote ones. Each filter is wrapped in a FilterItem, and markSelected flags the item
 * whose id equals filterId and prepends a "none" entry with id 0.
 */
package app.effect.editor.filter

import app.StringResources
import app.ui.paging.AbstractPagedDataSource
import app.ui.source.ListSource
import app.mv.api2.ApiServices
import app.net.response.ListResponse
import app.util2.JsonDiskCache
import app.util2.ResourceUtils
import com.braderia.drabelia.bean.FilterModel
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class FilterListLoader(private val filterId: Long) :
          AbstractPagedDataSource<ListResponse<FilterItem>, FilterItem>() {

    /**
     * Always false, so the list is fetched as one page.
     */
    override fun parseHasMore(o: ListResponse<FilterItem>?): Boolean {
        val response = o
        return false
    }

    override fun getNetworkSource(): Observable<ListResponse<FilterItem>> {
            // filter plus firstOrError turns an empty response into an error, so onErrorReturn
            // serves the cache both for that case and for network failures. The cache write comes
            // before the fallback, so fallback values are never written back.
            return ApiServices.masterApiService.getFilters()
                    .filter(NonEmptyFilterPredicate)
                    .firstOrError()
                    .toObservable()
                    .doOnNext(FilterCacheWriter)
                    .onErrorReturn(FilterCacheFallback)
                    .map { response: ListResponse<FilterModel> ->
                        val filters = mergeFilters(response.data!!)
                        val newResponse=    ListResponse<FilterItem>()
                        val filterItems = ArrayList<FilterItem>()
                        filters.forEach { filter->
                            filterItems.add(FilterItem(filter))
                        }
                        newResponse.data = filterItems
                        newResponse
                    }
                    .doOnNext { response: ListResponse<FilterItem> ->
                        response.data = markSelected(response.data!!)
                    }
        }

    object NonEmptyFilterPredicate : Predicate<ListResponse<FilterModel>> {

        override fun test(response: ListResponse<FilterModel>): Boolean {
            val filters = response.data
            // Rejects responses whose data is null or empty.
            return filters != null && !filters.isEmpty()
        }
    }

    object FilterCacheWriter : Consumer<Any> {

        override fun accept(response: Any) {
            // Stores under the same key that FilterCacheFallback reads.
            JsonDiskCache.put("filter", response as ListResponse<FilterModel>)
        }
    }

    object FilterCacheFallback : Function<Throwable, ListResponse<FilterModel>> {

        override fun apply(throwable: Throwable): ListResponse<FilterModel> {
            // The TypeToken keeps the full generic type so the cached JSON can be read back as
            // ListResponse<FilterModel>.
            val type = FilterListTypeToken().type
            val response: ListResponse<FilterModel>? = JsonDiskCache.get("filter", type)
            return  response ?: ListResponse<FilterModel>()
        }
    }

    /**
     * With filterId 5 and items with ids [3, 5], item 5 is selected and the "none" entry is not.
     * With filterId 0, or an id missing from the list, only the "none" entry is selected. Every
     * item's downloaded flag is reset to false.
     */
    private fun markSelected(items: List<FilterItem>): List<FilterItem> {

        // 标记已选中
        var filter = false
        val updatedItems = ArrayList(items)
                .map {
                    val selected = it.mFilterId == filterId
                    if (selected) {
                        filter = true
                    }
                    it.isSelected = selected
                    it.downloaded = false
                    return@map it
                }

        return ArrayList(updatedItems).apply {
            add(0, FilterItem(FilterModel().apply {
                mFilterId = 0
                mFilterName = ResourceUtils.getString(StringResources.none)
            }).apply { isSelected = !filter })
        }
    }


    /**
     * With local ids [1, 2] and remote ids [2, 3], the result is [local 1, remote 2, remote 3]:
     * local-only filters come first, remote order is kept, and the remote entry wins on a
     * duplicate id.
     */
    fun mergeFilters(originList:List<FilterModel>): List<FilterModel>{
        val localFilters= FilterManager.filtersWithCover

        val remoteFilters=ArrayList<FilterModel>()
        val remoteIds=originList.map { it.mFilterId }.toHashSet()
        for(f in localFilters){
            if(remoteIds.contains(f.mFilterId)){
                continue
            }
            remoteFilters.add(f)
        }
        remoteFilters.addAll(originList)
        return remoteFilters
    }
}
