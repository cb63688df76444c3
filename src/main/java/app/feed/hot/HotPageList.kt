/*
 * Fetches featured videos 20 per page and mixes native ads into each received page. Each ad is
 * wrapped as a VideoModel with nativeAd set and is also registered through addNativeAd. accept
 * rejects any model that carries a nativeAd.
 */
package app.feed.hot

import android.util.ArrayMap
import app.ad.manager.NativeAdManager
import app.home.api.HomeApiProvider
import app.home.photo.EventBusFragment
import app.model2.VideoModel
import app.net.response.PagedResponse
import io.reactivex.Observable

class HotPageList : EventBusFragment() {
    override fun fetchPage(cursor: Long, refresh: Boolean): Observable<PagedResponse<VideoModel>> {
        // The refresh flag is not used, and the cursor is passed through unchanged.
        return HomeApiProvider.templateApi.getFeaturedList(cursor, 0, 20)
            .doOnNext { response ->
                val page = response.data
                // A response without data passes downstream unchanged.
                if (page != null) {
                    // Mixes native ads into the received page, each wrapped as a video model.
                    page.list = NativeAdManager.instance.insertNativeAds(0, response.items, { ad ->
                        NativeAdManager.instance.addNativeAd(1, ad)
                        VideoModel().also {
                            it.nativeAd = ad
                            // feedId comes from the ad's hashCode, so two ads with equal hash
                            // codes share an id.
                            it.feedId = ad.hashCode().toLong()
                        }
                    }, buildParams())
                }
            }
    }

    /**
     * Builds the one-entry map, page = "feed", that is passed to insertNativeAds.
     */
    fun buildParams(): ArrayMap<String, Any> {
        val params = ArrayMap<String, Any>()
        params["page"] = "feed"
        return params
    }

    override fun accept(model: VideoModel): Boolean {
        return model.nativeAd == null
    }

    override val cacheKey: String
        get() = "hot_start_cursor"
}
