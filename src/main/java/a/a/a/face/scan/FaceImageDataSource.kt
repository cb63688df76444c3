/*
 * Lists every stored image flagged as a face, for the album list. It reads them on the I/O
 * scheduler and returns them as one response with no further pages.
 */
package a.a.a.face.scan

import a.a.a.face.scan.db.FaceImageRepositories
import app.album.list.AlbumItem
import app.album.picker.media.AlbumMedia
import app.media.cache.CacheUtils
import app.net.client.RxSchedulers
import app.net.response.ListResponse
import app.ui.paging.AbstractPagedDataSource
import io.reactivex.Observable
import java.io.File

class FaceImageDataSource : AbstractPagedDataSource<ListResponse<AlbumItem>, AlbumItem>() {
    /**
     * The whole filtered list arrives in one response, so no second page is ever requested.
     */
    override fun parseHasMore(response: ListResponse<AlbumItem>): Boolean = false

    override fun getNetworkSource(): Observable<ListResponse<AlbumItem>> {
        return Observable.fromCallable {
            // getAllImages also deletes rows whose file is gone, so this read can write to the
            // database.
            FaceImageRepositories.getAllImages()
        }.subscribeOn(RxSchedulers.ioScheduler).map {
            val response = ListResponse<AlbumItem>()
            // Each row becomes an album item of type 2. A null name becomes empty, and the size is
            // measured from the file on disk.
            response.data = it.map { info ->
                AlbumItem(2, AlbumMedia(info.id, info.path.orEmpty(), info.name.orEmpty(), CacheUtils.sizeOf(File(info.path))))
            }
            response
        }
    }
}
