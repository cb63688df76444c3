/*
 * Writes the new path into the given item and returns that same instance, not a copy.
 */
package app.album.picker2

import io.reactivex.functions.Function

/**
 * 将图片detect的路径更新
 */
internal class ImagePathMapper(private val target: PhotoPicker.PickedItem) : Function<String, PhotoPicker.PickedItem> {

    override fun apply(path: String): PhotoPicker.PickedItem {
        target.imagePath = path
        return target
    }
}
