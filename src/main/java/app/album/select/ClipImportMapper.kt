/*
 * Second step of the clip flow: passes the path produced by ClipCropMapper to
 * AlbumUCropUtils.startCrop with the selected item's parameters.
 */
package app.album.select

import app.album.detect.AlbumUCropUtils
import app.album.select2.AlbumItem
import com.kwai.mv.album.AlbumActivity
import io.reactivex.Single
import io.reactivex.functions.Function

class ClipImportMapper(val activity: AlbumActivity, val params: AlbumItem) : Function<String, Single<String>> {

    override fun apply(path: String): Single<String> {
        return AlbumUCropUtils.startCrop(activity, path, params, true)
    }
}
