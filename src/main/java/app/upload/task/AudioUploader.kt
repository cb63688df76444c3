package app.upload.task

import android.util.Log
import app.mv.api2.ApiServices
import app.net.client.RxSchedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * Sends a zip of recorded quote lines to the file upload endpoint, tagged with its upload task
 * id; the zip is deleted once the server has it.
 */
object AudioUploader {

    fun uploadFile(taskId: Long, path: String) {
        val file = File(path)
        if (!file.isFile) {
            return
        }
        val parts = listOf(
            MultipartBody.Part.createFormData("file", file.name, RequestBody.create(MediaType.parse("application/zip"), file)),
            MultipartBody.Part.createFormData("taskId", taskId.toString())
        )
        ApiServices.uploadApiService
            .uploadFiles(parts)
            .subscribeOn(RxSchedulers.ioScheduler)
            .subscribe({ file.delete() }, { Log.w("AudioUploader", "upload of $path failed", it) })
    }
}
