/*
 * Turns a captured File into a Single of the cropped image path for the camera chain.
 */
package app.album.list.holder

import app.album.detect.UCropTask
import app.album.select2.AlbumItem
import app.net.client.RxSchedulers
import app.tempcache.TempCacheDir
import com.kwai.mv.album.AlbumActivity
import io.reactivex.Single
import io.reactivex.functions.Function
import java.io.File

class FileCropMapper(private val activity: AlbumActivity, private val cropConfig: AlbumItem) : Function<File, Single<String>> {
  override fun apply(it: File): Single<String> {
    val sourceFile = it
    // Each call makes a new temp PNG as the crop target, so repeated captures never share an
    // output file.
    val targetFile = TempCacheDir.createTempPng()
    // The crop runs on the main scheduler, whatever thread the File arrives on.
    return Single.create(UCropTask(activity, sourceFile, targetFile, cropConfig.width,
            cropConfig.height, cropConfig.rotation, cropConfig.position)).subscribeOn(RxSchedulers.mainScheduler)
  }
}
