package app.music.popular

import a.m.f.k
import app.ad.AdPlacement
import app.ad.manager.AdConfig2
import app.watermark.view.WatermarkHelper2
import app.playlist.api.MusicApiProvider
import app.music.model.StatefulMusic
import app.net.response.PagedResponse
import a.a.a.pagedlist.PagedSource
import com.braderia.drabelia.bean.Music
import d0.a.d0.o
import d0.a.l

/**
 * A categoryId of -1 requests the collected-music list; any other value pages that category.
 */
class MusicPageRequester(val categoryId: Long) : PagedSource<StatefulMusic>() {

    override fun getRequestObservable(): l<PagedResponse<StatefulMusic>> {
        // Whether reward-music ads are disabled is passed as the noToken flag on both requests.
        val noToken = AdConfig2.isAdDisabled(AdPlacement.REWARD_MUSIC);
        val response =
                if (categoryId == -1L)
                    // Pages hold up to 20 items and continue from lastCursor.
                    MusicApiProvider.getMusicApi2().getCollectMusicList(lastCursor, 20, noToken) else
                    MusicApiProvider.getMusicApi2().getCategoryMusicList(categoryId, lastCursor, 20, noToken);
        return response.map(MusicPageMapper)
    }

    object MusicPageMapper :
            o<PagedResponse<Music>, PagedResponse<StatefulMusic>> {

        override fun apply(response: PagedResponse<Music>):
                PagedResponse<StatefulMusic> {
            // errMsg and errCode are copied even when data is null, so the caller still sees the
            // error; the page data then has no list or cursor.
            val result = PagedResponse<StatefulMusic>()
            result.errMsg = response.errMsg
            result.errCode = response.errCode

            val pagedData = PagedResponse.PagedData<StatefulMusic>()
            val data = response.getData()
            if (data != null) {
                pagedData.endCursor = data.endCursor
                // Dirty tracks are reported and dropped before durations are fixed and wrapped, so
                // a page can hold fewer than 20 items.
                pagedData.setList(
                        data.list
                                .filter { music ->
                                    val dirty = music.isDirty
                                    if (dirty) {
                                        WatermarkHelper2.reportDirtyData(k().a(music));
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

            result.setData(pagedData);
            return result;
        }
    }
}
