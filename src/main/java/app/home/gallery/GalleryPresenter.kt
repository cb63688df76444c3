/*
 * Supplies the home gallery as one unpaged template list, first from a cache source and then from
 * the network. The cache source reads the last saved network reply, or falls back to bundled asset
 * templates. It then blends in up to 30 locally stored templates, placed alternately at head and
 * tail. The default network branch turns the paged reply into a list and saves it under the key
 * the cache source reads. The observer is registered in deliver and unregistered in destroy.
 */
package app.home.gallery

import app.home.api.HomeApi
import app.home.gallery.template.OrderDescComparator
import app.home.gallery.template.ScoreDescComparator
import app.home.gallery.template.TemplateListType
import app.locale.LocaleHelper
import app.media.file.AssetUtils
import app.misc.ApiTestConfig
import app.model2.MvTemplate
import app.ad.AdPlacement
import app.ad.manager.AdConfig2
import app.mv.template.MvConfig
import app.mv.template.database.TemplateRepository
import app.template.observer.TemplateDataObserver
import app.net.client.RxSchedulers
import app.net.response.ListResponse
import app.net.response.PagedResponse
import app.ui.paging.AbstractPagedDataSource
import app.ui.result.Result
import app.ui.result.ResultCallback
import app.ui.source.ListSource
import app.util2.JsonDiskCache
import app.util2.LocaleFilter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.LinkedList

class GalleryPresenter() : AbstractPagedDataSource<ListResponse<MvTemplate>, MvTemplate>(), ResultCallback<MvTemplate> {

    /**
     * Set in onResponse to whether the latest response came from the cache.
     */
    var refreshing = false

    /**
     * Registered in deliver and unregistered in destroy.
     */
    private val loader = TemplateDataObserver(this)

    override fun needsLoad(): Boolean {
        return true
    }

    override fun hasCache(): Boolean {
        // Test API values 1 and 2 turn the cache off; any other value keeps it.
        return when (ApiTestConfig.getMvTemplateApi()) {
            "1", "2" -> false
            else -> true
        }
    }

    override fun isErrorDelayed(): Boolean {
        return true
    }

    override fun deliver(data: Result<MvTemplate>) {
        // The delivered data is not used here; delivery only registers the observer.
        loader.register()
    }

    override fun onResponse(fromCache: Boolean, data: ListResponse<MvTemplate>?) {
        super.onResponse(fromCache, data)
        refreshing = fromCache
    }

    /** The gallery comes as one list, so there is never a next page. */
    override fun parseHasMore(response: ListResponse<MvTemplate>): Boolean {
        return false
    }

    override fun shouldAccept(fromCache: Boolean, data: ListResponse<MvTemplate>?): Boolean {
        return true
    }

    override fun getCacheSource(): Observable<ListResponse<MvTemplate>> {
        return Observable.fromCallable {
            val cached = JsonDiskCache.get<ListResponse<MvTemplate>>(
                "home_gallery_template",
                object : TypeToken<ListResponse<MvTemplate>>() {}.type
            )
            val cache = cached ?: ListResponse()
            if (cached == null) {
                // No cached response: fall back to the bundled templates
                cache.data = try {
                    val lang = LocaleHelper.loadLocale().language
                    // For example, a supported locale with language de reads
                    // library_trending_build_in_de.json.
                    val fileName = if (LocaleFilter.isCurrentLocaleUnsupported) {
                        "library_trending_build_in.json"
                    } else {
                        "library_trending_build_in_$lang.json"
                    }
                    val str = AssetUtils.readAsset(fileName)
                    // A null or empty parse becomes an empty list through orEmpty. For scores 9,
                    // 7, 5, 3 the alternation builds 3, 7, 9, 5.
                    Gson().fromJson<MutableList<MvTemplate>?>(str, TemplateListType().type)
                        .takeIf { !it.isNullOrEmpty() }
                        ?.sortedWith(ScoreDescComparator())
                        ?.let { sorted ->
                            // Alternate tail and head so the best scored end up in the middle
                            LinkedList<MvTemplate>().also { list ->
                                var insertFirst = false
                                sorted.forEach {
                                    if (insertFirst) {
                                        list.addFirst(it)
                                    } else {
                                        list.addLast(it)
                                    }
                                    insertFirst = !insertFirst
                                }
                            }
                        }.orEmpty()
                        .onEach { it.order = it.score.toInt() }
                } catch (e: Exception) {
                    // Any asset read or parse failure leaves the bundled list empty.
                    e.printStackTrace()
                    listOf()
                }
            }
            val vipTemplates = ArrayList<MvTemplate>()
            val viewTemplates = ArrayList<MvTemplate>()
            // Templates with relation 2 come ahead of all others, and each group is sorted by
            // score, highest first.
            TemplateRepository.listTemplates().forEach {
                when (it.relation) {
                    2 -> vipTemplates.add(it)
                    else -> viewTemplates.add(it)
                }
            }
            val insertTemplates = vipTemplates.sortedWith(ScoreDescComparator()) +
                    viewTemplates.sortedWith(ScoreDescComparator())

            // At most 30 local templates, placed alternately at tail and head
            val insertAdjustedList =
                LinkedList<MvTemplate>().also {
                    var insertFirst = false
                    for (i in insertTemplates) {
                        if (insertFirst) {
                            it.addFirst(i)
                        } else {
                            it.addLast(i)
                        }
                        insertFirst = !insertFirst
                        if (it.size == 30) break
                    }
                }
            // With no local templates, cache.data is returned as read, without the order sort.
            if (insertAdjustedList.isNotEmpty()) {
                // The base list is sorted by order, highest first, so mergeTemplates takes the top
                // entries.
                cache.data = mergeTemplates(
                    insertAdjustedList,
                    cache.data!!.sortedWith(OrderDescComparator())
                )
            }
            return@fromCallable cache
        }.subscribeOn(RxSchedulers.IO)
    }

    override fun getNetworkSource(): Observable<ListResponse<MvTemplate>> {
        // Test API values 1 and 2 select other queries, whose replies are neither mapped nor saved
        // to disk.
        return when (ApiTestConfig.getMvTemplateApi()) {
            "1" -> HomeApi.queryGalleryTemplates(sdkVersion = MvConfig.code)
            "2" -> HomeApi.queryGalleryTemplatesV2(sdkVersion = MvConfig.code)
            else -> HomeApi
                .queryGalleryTemplatesWithPlacement(
                    MvConfig.code,
                    AdConfig2.isAdDisabled(AdPlacement.REWARD_HOME_START_MAKING)
                )
                .map(ResponseMapper).doOnNext(TemplateSaver)
        }
    }

    /**
     * Returns the inserted templates plus entries from list until 30 slots are used, placing the
     * new ones alternately at head and tail.
     */
    fun mergeTemplates(
        insertTemplates: List<MvTemplate>,
        list: List<MvTemplate>
    ): LinkedList<MvTemplate> {
        val result = LinkedList<MvTemplate>()
        result.addAll(insertTemplates)
        val insertCount = 30 - insertTemplates.size
        // Resumes the alternation: after an odd count the last add went to the tail, so with 3
        // inserts the next one goes to the head.
        var insertFirst = result.size % 2 == 1
        for ((count, template) in list.withIndex()) {
            // count is the index in list, so skipped duplicates still use a slot. With 28 inserted
            // there are only 2 tries, and the result can stay under 30.
            if (count >= insertCount) break
            // contains compares by equality, so a template that was already inserted is not added
            // twice.
            if (!result.contains(template)) {
                if (insertFirst) {
                    result.addFirst(template)
                } else {
                    result.addLast(template)
                }
                insertFirst = !insertFirst
            }
        }
        return result
    }

    override fun destroy() {
        loader.unregister()
    }

    object ResponseMapper :
        Function<PagedResponse<MvTemplate>, ListResponse<MvTemplate>> {
        override fun apply(t: PagedResponse<MvTemplate>): ListResponse<MvTemplate> {
            val data = ListResponse<MvTemplate>()
            // Requires the paged reply to carry data; only its list is kept.
            data.data = t.data!!.list
            return data
        }
    }

    object TemplateSaver : Consumer<ListResponse<MvTemplate>> {
        override fun accept(t: ListResponse<MvTemplate>) {
            // Uses the same key that getCacheSource reads, so the cache later serves this reply.
            JsonDiskCache.put("home_gallery_template", t)
        }
    }
}
