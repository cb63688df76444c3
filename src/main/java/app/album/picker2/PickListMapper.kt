package app.album.picker2

import com.kwai.mv.album.AlbumActivity
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 将图片拆分后转成流
 */
internal class PickListMapper(internal val activity: AlbumActivity) : Function<Any, Any> {
    override fun apply(items: Any): Any {
        // Input must be a List of PickedItem. Output order follows detection completion, not list
        // order.
        return Observable.fromIterable(items as List<PhotoPicker.PickedItem>).flatMap(ItemImporter(this))
    }
}
