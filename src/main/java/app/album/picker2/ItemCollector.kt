/*
 * Accumulator for collect that casts both arguments and appends the item to the list.
 */
package app.album.picker2

import io.reactivex.functions.BiConsumer

/**
 * 从流中收集回各识别图片
 */
internal object ItemCollector : BiConsumer<Any, Any> {
    override fun accept(list: Any, item: Any) {
        (list as MutableList<PhotoPicker.PickedItem>).add(item as PhotoPicker.PickedItem)
    }
}
