/*
 * Feeds the used-material list into the paging framework as a single page. The "network" source
 * reads UsedMaterialCache on the IO scheduler and wraps the result in a ListResponse.
 */
package app.album.material

import app.album.media.NetAlbumMedia
import app.net.client.RxSchedulers
import app.net.response.ListResponse
import app.ui.paging.AbstractPagedDataSource
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.Callable

class UsedMaterialPageList : AbstractPagedDataSource<ListResponse<NetAlbumMedia>, NetAlbumMedia>() {

    override fun parseHasMore(response: ListResponse<NetAlbumMedia>?): Boolean {
        // Always false, so the cache's whole list arrives as one page and no further page is
        // requested.
        return false
    }

    override fun getNetworkSource(): Observable<ListResponse<NetAlbumMedia>>  {
        // getMaterials may read the cache file on first use, which is why the callable is
        // subscribed on the IO scheduler.
        return Observable.fromCallable(LoadMaterialsCallable)
            .subscribeOn(RxSchedulers.ioScheduler)
            .map(MaterialWrapMapper)
    }

    object MaterialWrapMapper : Function<List<NetAlbumMedia>, ListResponse<NetAlbumMedia>> {

        override fun apply(materials: List<NetAlbumMedia>): ListResponse<NetAlbumMedia> {
            val listResponse = ListResponse<NetAlbumMedia>()
            listResponse.data = materials
            return listResponse
        }
    }

    object LoadMaterialsCallable : Callable<List<NetAlbumMedia>> {

        override fun call(): List<NetAlbumMedia> {
            return UsedMaterialCache.getMaterials()
        }
    }
}
