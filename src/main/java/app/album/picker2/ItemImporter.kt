/*
 * For each picked item, runs CropImageTask on the IO scheduler with the host's activity and the
 * item's media and path, then stores the returned path on that item.
 */
package app.album.picker2

import app.album.detect.CropImageTask
import app.net.client.RxSchedulers
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * 接收图片后， 识别出相册图
 */
internal class ItemImporter(private val host: PickListMapper) : Function<PhotoPicker.PickedItem, Observable<PhotoPicker.PickedItem>> {
    override fun apply(item: PhotoPicker.PickedItem): Observable<PhotoPicker.PickedItem> {
        val activity = host.activity
        val path = item.imagePath
        val callable = CropImageTask(item.media, activity, path)
        return Single.fromCallable(callable).subscribeOn(RxSchedulers.IO).map(ImagePathMapper(item)).toObservable()
    }
}
