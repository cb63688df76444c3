/*
 * Used as a flatMap step in the clip and photo chains: each path from an earlier crop goes to
 * startCrop with the stored activity and crop settings.
 */
package app.album.list.holder

import app.album.detect.AlbumUCropUtils
import app.album.select2.AlbumItem
import com.kwai.mv.album.AlbumActivity
import io.reactivex.Single
import io.reactivex.functions.Function

class CropPathFunction(private val activity: AlbumActivity, private val cropConfig: AlbumItem) : Function<String, Single<String>> {
  override fun apply(croppedPath: String): Single<String> {
    return AlbumUCropUtils.startCrop(activity, croppedPath, cropConfig)
  }
}
