package app.music.ui

import app.music.loader.LocalMusicLoader
import app.music.model.StatefulMusic
import app.net.client.RxSchedulers
import app.net.response.ListResponse
import app.ui.paging.AbstractPagedDataSource
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * We wrap the return type of local loader(a List of local music) into our [ListResponse],
 * Thus, it becomes compatible with our paged list.
 */
class LocalMusicPageList : AbstractPagedDataSource<ListResponse<StatefulMusic>, StatefulMusic>() {
    /**
     * Each read builds a new Observable, and each subscription reruns the loader on the io
     * scheduler.
     */
    override fun getNetworkSource(): Observable<ListResponse<StatefulMusic>> = Observable.fromCallable<List<StatefulMusic>>(LocalMusicLoader)
            .subscribeOn(RxSchedulers.ioScheduler).map(ResultMapper) // wrap the loaded list into a ListResponse

    /**
     * The loader returns every track in one load, so there is never another page.
     */
    override fun parseHasMore(hostResponse: ListResponse<StatefulMusic>?): Boolean {
        return false
    }

    object ResultMapper : Function<List<StatefulMusic>, ListResponse<StatefulMusic>> {
        override fun apply(t: List<StatefulMusic>): ListResponse<StatefulMusic> {
            val response = ListResponse<StatefulMusic>()
            response.data = t
            return response
        }
    }

}
