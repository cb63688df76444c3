/*
 * Serves as a flatMap step in the camera chain: the path from FileCropMapper goes to startCrop
 * with the stored activity and crop settings, and that Single continues the chain.
 */
package app.album.list.holder

import app.album.detect.AlbumUCropUtils
import app.album.select2.AlbumItem
import com.kwai.mv.album.AlbumActivity
import io.reactivex.Single
import io.reactivex.functions.Function

class CropPathMapper(private val activity: AlbumActivity, private val cropConfig: AlbumItem) : Function<String, Single<String>> {
  override fun apply(it: String): Single<String> {
    return AlbumUCropUtils.startCrop(activity, it, cropConfig)
  }
}
