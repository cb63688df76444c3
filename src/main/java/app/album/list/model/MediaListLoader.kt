/*
 * Pages local media of one type into AlbumItem lists, scanning external storage before each query
 * on the IO scheduler. Paging state is the offset kept in the last MediaPage, and lastId narrows
 * the query, with -1 meaning no limit (passed as null).
 */
package app.album.list.model

import android.media.MediaScannerConnection
import android.os.Environment
import app.AppContext
import app.album.list.AlbumItem
import app.album.picker.media.AlbumMedia
import app.album.picker.media.MediaQuery
import app.net.client.RxSchedulers
import app.ui.paging.AbstractPagedDataSource
import app.ui.source.ListSource
import io.reactivex.Observable
import java.util.ArrayList

class MediaListLoader(private val mediaType: MediaType) : AbstractPagedDataSource<MediaPage, AlbumItem>() {

  var lastId: Long = -1

  /**
   * An empty page ends paging, so the last request in a sequence returns no items.
   */
  override fun parseHasMore(source: MediaPage?) = source!!.items.isNotEmpty()

  override fun getNetworkSource(): Observable<MediaPage> {
    val isNewQuery = needsLoad()
    val lastId: Long? = if (this.lastId == -1L) null else this.lastId
    // The offset and the first-page flag are taken before the async call. A fresh load restarts at
    // 0; otherwise it continues from the last page's nextOffset.
    val offset = if (needsLoad()) 0 else response?.nextOffset ?: 0
    val appContext = AppContext.app
    return Observable.fromCallable {
      MediaScannerConnection.scanFile(appContext, arrayOf(Environment.getExternalStorageDirectory().absolutePath), arrayOf("image/*", "video/*"), null)
      MediaQuery.queryMedia(mediaType.mimeType, lastId, 60, offset)
    }.subscribeOn(RxSchedulers.ioScheduler).map {
      val list = ArrayList<AlbumItem>()
      // The first page of the image album starts with the camera entry (type 1)
      if (isNewQuery && mediaType == MediaType.IMAGE) {
        val cameraEntry = AlbumMedia(-1, "", "", 0)
        list.add(AlbumItem(1, cameraEntry))
      }
      for (media in it) {
        list.add(AlbumItem(2, media))
      }
      // nextOffset counts only queried rows, not the camera entry. For example, a first image page
      // of 60 rows holds 61 items and sets nextOffset to 60.
      MediaPage(offset + it.size, list)
    }
  }
}
