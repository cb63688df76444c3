package app.upload.task

import app.media.cache.CacheUtils
import app.mv.api2.ApiServices
import app.net.client.RxSchedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * Sends the pictures a video was made from once the video has an id: the files kept in the upload
 * folder under the picture key go up in one multipart request and are deleted when it succeeds.
 */
object PictureUploader {

    fun pictureDir(pictureKey: String) = File(CacheUtils.getUploadDir(), "pictures_$pictureKey")

    fun upload(videoId: Long, pictureKey: String) {
        val files = pictureDir(pictureKey).listFiles()?.filter { it.isFile }.orEmpty()
        if (files.isEmpty()) {
            return
        }
        val parts = files.map {
            MultipartBody.Part.createFormData("pictures", it.name, RequestBody.create(MediaType.parse("image/*"), it))
        }
        ApiServices.uploadApiService
            .uploadPictures(parts, RequestBody.create(MediaType.parse("text/plain"), videoId.toString()))
            .subscribeOn(RxSchedulers.ioScheduler)
            .subscribe({ pictureDir(pictureKey).deleteRecursively() }, { it.printStackTrace() })
    }
}
