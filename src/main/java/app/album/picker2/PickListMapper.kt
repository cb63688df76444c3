/*
 * Casts the input to a list of picked items and flatMaps each one through ItemImporter, so the
 * crops run in parallel and may finish out of order.
 */
package app.album.picker2

import com.kwai.mv.album.AlbumActivity
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 将图片拆分后转成流
 */
internal class PickListMapper(internal val activity: AlbumActivity) : Function<Any, Observable<PhotoPicker.PickedItem>> {
    override fun apply(items: Any): Observable<PhotoPicker.PickedItem> {
        return Observable.fromIterable(items as List<PhotoPicker.PickedItem>).flatMap(ItemImporter(this))
    }
}
