/*
 * Loads one page of music for a category and turns it into list items. getNetworkSource picks the
 * collected-music request when categoryId is -1 and the category request otherwise, both with the
 * inherited lastCursor and a page size of 20. It then maps the reply through MusicPageMapper,
 * which keeps the error fields, drops and reports dirty entries, fixes durations and wraps each
 * remaining Music in a StatefulMusic.
 */
package app.music.popular

import com.google.gson.Gson
import app.ad.AdPlacement
import app.ad.manager.AdConfig2
import app.watermark.view.WatermarkHelper2
import app.playlist.api.MusicApi
import app.music.model.StatefulMusic
import app.net.response.PagedResponse
import a.a.a.pagedlist.PagedSource
import com.braderia.drabelia.bean.Music
import io.reactivex.functions.Function
import io.reactivex.Observable

class MusicPageRequester(val categoryId: Long) : PagedSource<StatefulMusic>() {

    override fun getNetworkSource(): Observable<PagedResponse<StatefulMusic>> {
        // The ad-disabled state of the reward-music placement is passed to either request as
        // noToken.
        val noToken = AdConfig2.isAdDisabled(AdPlacement.REWARD_MUSIC);
        val response =
                if (categoryId == -1L)
                    MusicApi.getCollectMusicList(lastCursor, 20, noToken) else
                    MusicApi.getCategoryMusic(categoryId, lastCursor, 20, noToken);
        return response.map(MusicPageMapper)
    }

    object MusicPageMapper :
            Function<PagedResponse<Music>, PagedResponse<StatefulMusic>> {

        override fun apply(response: PagedResponse<Music>):
                PagedResponse<StatefulMusic> {
            // When the reply has no data, the result still gets a freshly built PagedData whose
            // fields keep their defaults.
            val result = PagedResponse<StatefulMusic>()
            result.errMsg = response.errMsg
            result.errCode = response.errCode

            val pagedData = PagedResponse.PagedData<StatefulMusic>()
            val data = response.data
            if (data != null) {
                pagedData.endCursor = data.endCursor
                // Example: a page of 20 with two dirty entries yields 18 items and two dirty-data
                // reports, each built from a new Gson instance; fixDuration runs on the kept Music
                // objects before they are wrapped.
                pagedData.list = (
                        data.list
                                .filter { music ->
                                    val dirty = music.isDirty
                                    if (dirty) {
                                        WatermarkHelper2.reportDirtyData(Gson().toJson(music));
                                    }
                                    !dirty
                                }
                                .onEach {
                                    it.fixDuration()
                                }
                                .map {
                                    StatefulMusic(music = it)
                                })
            }

            result.data = pagedData
            return result;
        }
    }
}
