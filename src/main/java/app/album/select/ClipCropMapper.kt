/*
 * Turns a downloaded file into a cropped image path. It creates a temporary PNG target, then runs
 * UCropTask with the selected item's width, height, rotation and position, starting the task on
 * the main scheduler.
 */
package app.album.select

import app.album.detect.UCropTask
import app.album.select2.AlbumItem
import app.net.client.RxSchedulers
import app.tempcache.TempCacheDir
import com.kwai.mv.album.AlbumActivity
import io.reactivex.Single
import io.reactivex.functions.Function
import java.io.File

class ClipCropMapper(val activity: AlbumActivity, val params: AlbumItem) : Function<File, Single<String>> {

    override fun apply(file: File): Single<String> {
        val tmpFile = TempCacheDir.createTempPng()
        val ratioX = params.width
        val ratioY = params.height
        val rotation = params.rotation
        val position = params.position

        return Single.create(UCropTask(activity, file, tmpFile, ratioX, ratioY, rotation, position))
            .subscribeOn(RxSchedulers.MAIN)
    }
}
