/*
 * Adapts an RxJava Function so a chosen path can be flat-mapped into AlbumUCropUtils.startCrop
 * with the bound activity and item, using default flags.
 */
package app.album.detect

import com.kwai.mv.album.AlbumActivity
import app.album.select2.AlbumItem
import io.reactivex.Single
import io.reactivex.functions.Function

// 图片检测
class AlbumCropMapper(
    private val activity: AlbumActivity,
    private val item: AlbumItem
) : Function<String, Single<String>> {
    override fun apply(pathTemp: String): Single<String> {
        return AlbumUCropUtils.startCrop(
            activity, pathTemp, item
        )
    }
    
}
