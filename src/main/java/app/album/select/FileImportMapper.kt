/*
 * Passes a downloaded file's absolute path, with the selected item's parameters, to
 * AlbumUCropUtils.startCrop and returns its Single of a path string.
 */
package app.album.select

import app.album.detect.AlbumUCropUtils
import app.album.select2.AlbumItem
import com.kwai.mv.album.AlbumActivity
import io.reactivex.Single
import io.reactivex.functions.Function
import java.io.File

class FileImportMapper(val activity: AlbumActivity, val params: AlbumItem) : Function<File, Single<String>> {

    override fun apply(file: File): Single<String> {
        val path = file.absolutePath
        return AlbumUCropUtils.startCrop(activity, path, params, true, true)
    }
}
