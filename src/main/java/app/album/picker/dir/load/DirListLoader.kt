/*
 * Loads album directories as one page: the repository query runs when subscribed, on the I/O
 * scheduler, and DirListMapper turns the result into a DirItemsResponse. parseHasMore always
 * returns false, so the loader reports no further pages after the first.
 */
package app.album.picker.dir.load

import app.album.model.AlbumDir
import app.album.model.AlbumDirRepository
import app.net.client.RxSchedulers
import app.ui.paging.AbstractPagedDataSource
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.Callable

class DirListLoader : AbstractPagedDataSource<DirItemsResponse, AlbumDir>() {

    override fun getNetworkSource(): Observable<DirItemsResponse> {
        return Observable.fromCallable(DirListCall)
            .subscribeOn(RxSchedulers.ioScheduler)
            .map(DirListMapper)
    }

    /**
     * Runs the directory query synchronously when called; the subscribeOn in getNetworkSource
     * moves that call onto the I/O scheduler.
     */
    object DirListCall : Callable<List<AlbumDir>> {
        override fun call(): List<AlbumDir> {
            return AlbumDirRepository.queryAlbumDirs(1, null, null)
        }
    }

    // Prepends an "all photos" entry whose count sums up every directory.
    object DirListMapper : Function<List<AlbumDir>, DirItemsResponse> {
        override fun apply(dirs: List<AlbumDir>): DirItemsResponse {
            if (dirs.isEmpty()) return DirItemsResponse(ArrayList<AlbumDir>())
            // For example, directories with counts 3 and 5 give a leading entry with id -1, count
            // 8 and the first directory's cover.
            val total = dirs.sumBy { it.count }
            // Takes the first directory's cover; an empty result has already returned an empty list
            // above.
            val cover = dirs[0].coverPath
            val result = ArrayList<AlbumDir>()
            result.add(AlbumDir(-1, "Photo", cover, total))
            result.addAll(dirs)
            return DirItemsResponse(result)
        }
    }

    override fun parseHasMore(response: DirItemsResponse?): Boolean {
        return false
    }
}
