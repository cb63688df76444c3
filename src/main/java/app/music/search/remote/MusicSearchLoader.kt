/*
 * Fetches music search results as a single page. The keyword is URL-encoded and sent to the search
 * API with the reward-music ad flag, and the reply is mapped into StatefulMusic items. Dirty items
 * are reported and dropped, and the rest get their durations fixed before wrapping. parseHasMore
 * returns false for every response, so this source never reports a further page.
 */
package app.music.search.remote

import app.ad.AdPlacement
import app.ad.manager.AdConfig2
import app.watermark.view.WatermarkHelper2
import app.music.model.StatefulMusic
import app.net.response.ListResponse
import app.playlist.api.MusicApi
import app.ui.paging.AbstractPagedDataSource
import com.braderia.drabelia.bean.Music
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.net.URLEncoder

class MusicSearchLoader : AbstractPagedDataSource<ListResponse<StatefulMusic>, StatefulMusic>() {
    var keyword = ""

    override fun getNetworkSource(): Observable<ListResponse<StatefulMusic>> {
        val distinctString = "utf-8"
        // Form encoding maps, for example, "lo fi" to "lo+fi", and non-ASCII letters to UTF-8
        // percent escapes.
        val searchWords = URLEncoder.encode(keyword, distinctString)
        val adDisabled = AdConfig2.instance.isAdDisabled(AdPlacement.REWARD_MUSIC)
        return MusicApi
            .searchMusic(searchWords, adDisabled)
            .map(SearchResultMapper)
    }

    override fun parseHasMore(response: ListResponse<StatefulMusic>?): Boolean {
        return false
    }

    private object SearchResultMapper :
        Function<ListResponse<Music>, ListResponse<StatefulMusic>> {
        override fun apply(it: ListResponse<Music>): ListResponse<StatefulMusic> {
            val result = ListResponse<StatefulMusic>()
            // The error code and message are carried over, so a failed reply keeps them after
            // mapping.
            result.errCode = it.errCode
            result.errMsg = it.errMsg
            result.data = it.items
                .filter {
                    // 过滤掉 dirty 的对象
                    val dirty = it.isDirty
                    if (dirty) WatermarkHelper2.reportDirtyData(Gson().toJson(it))
                    !dirty
                }
                .onEach { it.fixDuration() }
                .map { StatefulMusic(it) }
            return result
        }
    }
}
