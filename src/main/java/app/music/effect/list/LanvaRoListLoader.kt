/*
 * Loads the effect list as a single page, with a disk cache as fallback. A network result is used
 * only if it has data, and it is then cached. Any error, including an empty result, makes it read
 * the cache or use an empty response instead. The beats are placed after the presets, wrapped as
 * items, and marked so that the beat with selectedId, or else a prepended none entry, is the
 * selected one.
 */
package app.music.effect.list

import app.lanvaro.LanvaRoManager
import app.music.effect.api.LanvaRoApi
import app.music.effect.model.LanvaRoBeat
import app.net.response.ListResponse
import app.ui.source.ListSource
import app.ui.paging.AbstractPagedDataSource
import app.ad.manager.AdConfig2
import app.ad.AdPlacement
import app.util2.JsonDiskCache
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class LanvaRoListLoader(private val selectedId: Long) :
    AbstractPagedDataSource<ListResponse<LanvaRoItem>, LanvaRoItem>() {

    /**
     * The request receives whether the reward-beats ad placement is disabled.
     */
    override fun getNetworkSource(): Observable<ListResponse<LanvaRoItem>> =
        LanvaRoApi.getAllBeats(AdConfig2.isAdDisabled(AdPlacement.REWARD_BEATS))
            .filter(NonEmptyFilter).firstOrError().toObservable().doOnNext(CacheWriter)
            .onErrorReturn(CacheFallback).map { response ->
                ListResponse<LanvaRoItem>().apply {
                    this.data = mergeEffects(response.data!!).map {
                        LanvaRoItem(it)
                    }
                }
            }.doOnNext {
                it.data = markSelectedEffect(it.data!!)
            }

    // Prepends a "none" entry, selected when no item matches selectedId.
    fun markSelectedEffect(items: List<LanvaRoItem>): List<LanvaRoItem> {
        var hasSelected = false
        // Runs only for its side effects on each item; the mapped list is discarded.
        items.map {
            val selected = it.beatId == selectedId
            if (selected) {
                hasSelected = true
            }
            it.setSelected(selected)
            it.setLoading(false)
        }

        // Example: items 3 and 5 with selectedId 5 give none (unselected), 3, then 5 (selected).
        val result = ArrayList(items)
        result.add(
            0, LanvaRoItem(LanvaRoBeat.NONE)
                .also { it.setSelected(!hasSelected) })
        return result
    }

    /**
     * Reports that there are no further pages.
     */
    override fun parseHasMore(source: ListResponse<LanvaRoItem>?): Boolean {
        return false
    }

    // Presets whose id is not in the list come first, followed by the list itself.
    fun mergeEffects(list: List<LanvaRoBeat>): List<LanvaRoBeat> {
        // Example: presets 1 and 2 with list 2 and 4 give preset 1, then list items 2 and 4.
        return ArrayList(LanvaRoManager.presetsWithIcons
            .filterNot { item ->
                list.map { it.beatId }.toHashSet().contains(item.beatId)
            }).also {
            it.addAll(list)
        }
    }

    /**
     * Stores the raw response under the same key that CacheFallback reads.
     */
    object CacheWriter : Consumer<ListResponse<LanvaRoBeat>> {
        override fun accept(t: ListResponse<LanvaRoBeat>) {
            JsonDiskCache.put("music_effect", t)
        }

    }

    object NonEmptyFilter : Predicate<ListResponse<LanvaRoBeat>> {
        override fun test(t: ListResponse<LanvaRoBeat>): Boolean {
            return !t.data.isNullOrEmpty()
        }

    }

    /**
     * Reads the response stored by CacheWriter, using LanvaRoListType for its generic type; if
     * nothing is cached, an empty response is returned.
     */
    object CacheFallback : Function<Throwable, ListResponse<LanvaRoBeat>> {
        override fun apply(t: Throwable): ListResponse<LanvaRoBeat> {
            return JsonDiskCache.get<ListResponse<LanvaRoBeat>>(
                "music_effect",
                LanvaRoListType().type
            ) ?: ListResponse()
        }
    }
}
