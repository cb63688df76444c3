/*
 * Loads one template category in pages. It tries a JSON copy on disk first, keyed by category id,
 * then goes to the network, and saves non-empty first pages back to disk on the IO scheduler.
 * ModelRegistry records which categories have already answered, and hasCache uses that record to
 * decide whether the disk copy is worth reading.
 */
package app.home.template

import app.net.client.RxSchedulers
import app.net.response.PagedResponse
import app.util2.JsonDiskCache
import app.util6.CommonUtils
import io.reactivex.Observable
import home.flags.ModelRegistry
import java.lang.reflect.Type
import a.a.a.pagedlist.PagedSource

abstract class TemplateCategoryLoader<T>(val categoryId: Long) : PagedSource<T>() {

    var loading = false

    override fun onResponse(fromCache: Boolean, response: PagedResponse<T>?) {
        super.onResponse(fromCache, response)
        ModelRegistry.addId(categoryId)
    }

    /**
     * Counts as cached only when the list is empty, no cache read is running, and the category has
     * had a response before.
     */
    override fun hasCache(): Boolean {
        return isEmpty() && !loading && ModelRegistry.containsId(categoryId)
    }

    override fun getCacheSource(): Observable<PagedResponse<T>>? {
        return if (needsLoad()) {
            // Marks the read as in progress so hasCache stops offering another one.
            loading = true
            Observable.fromCallable { loadFromCache()!! }
                .subscribeOn(RxSchedulers.ioScheduler)
        } else {
            null
        }
    }

    override fun getNetworkSource(): Observable<PagedResponse<T>> {
        return if (needsLoad()) {
            // First page: a non-empty reply is written to disk on the IO scheduler, and an error
            // is answered with the disk copy instead.
            createRequest(0)
                .doOnNext { response ->
                    val data = response.data
                    if (data != null && data.list.isNotEmpty()) {
                        RxSchedulers.ioScheduler.scheduleDirect(CacheSaveTask(this, response))
                    }
                }
                .onErrorReturn {
                    fallbackOnError()
                }
        } else {
            // Later pages continue from lastCursor and are not written to disk.
            createRequest(lastCursor)
        }
    }

    abstract val type: Type

    /**
     * For example, category 42 gives the key home_template_category_42.
     */
    fun cacheKey(): String {
        return CommonUtils.createBuilder(CACHE_PREFIX)
            .append(categoryId)
            .toString()
    }

    fun loadFromCache(): PagedResponse<T>? {
        val cacheKey = cacheKey()
        @Suppress("UNCHECKED_CAST")
        return JsonDiskCache.get<PagedResponse<T>>(cacheKey, type)
    }

    open fun fallbackOnError(): PagedResponse<T>? {
        return loadFromCache()
    }

    fun canRefresh(): Boolean {
        return true
    }

    abstract fun createRequest(path: Long): Observable<PagedResponse<T>>

    companion object {
        private const val CACHE_PREFIX = "home_template_category_"
    }
}
