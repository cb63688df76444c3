/*
 * Uploads face pictures to the server to have them verified and reports the result as a single
 * Boolean Observable. Each picture is compressed into a temp folder, and the results are sent as
 * one multipart request. The response data is read as a Boolean. Being offline, an empty set and
 * any error in compression, upload or mapping all give false, so subscribers never see an error.
 */
package facedetect.verify

import app.media.cache.CacheUtils
import app.mv.api2.ApiServices
import app.net.client.RxSchedulers
import app.net.response.BaseResponse
import app.util2.ImageUtils
import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

object ImageUploadVerifier {
  /**
   * @param pictures empty is also acceptable
   */
  @JvmStatic
  fun verifyPictures(pictures: Set<File>): Observable<Boolean> {
    // When offline, false is returned at once and no file is compressed or sent.
    if (!CacheUtils.isConnected()) {
      return Observable.just(false)
          .observeOn(RxSchedulers.IO)
    }
    return (if (pictures.isNotEmpty()) uploadFaceList(pictures) else Observable.just(false))
          .observeOn(RxSchedulers.IO)
          .onErrorReturn(ErrorToFalseMapper)
  }


  private fun uploadFaceList(pictures: Set<File>): Observable<Boolean> {
    // Runs lazily on subscription on the IO scheduler, so compression stays off the caller's
    // thread.
    return Observable.fromCallable {
      val tempDir = CacheUtils.getVerifyUploadTempDir()
      val parts: MutableList<MultipartBody.Part> = ArrayList(pictures.size)
      for (f in pictures) {
        // The copy keeps the source file's name inside the shared temp folder.
        val targetFile = File(tempDir, f.name)
        // Each image is compressed with limits 540 and 960 before upload, which keeps the request
        // small.
        ImageUtils.compressImage(f.absolutePath, 540, 960, targetFile.absolutePath)
        // Every picture goes under the same "files" form field, so the server gets them as one
        // list.
        val part = MultipartBody.Part.createFormData(
          "files",
          targetFile.name,
          RequestBody.create(MediaType.parse("image/*"), targetFile)
        )
        parts.add(part)
      }
      parts
    }
        .subscribeOn(RxSchedulers.IO)
        .flatMap(UploadResponseMapper)
        .map(ResponseToBooleanMapper)
  }

  private object UploadResponseMapper : Function<List<MultipartBody.Part>, Observable<BaseResponse<Any>>> {
    override fun apply(parts: List<MultipartBody.Part>): Observable<BaseResponse<Any>> {
      return ApiServices.uploadApiService
          .uploadFiles(parts)
    }
  }

  private object ResponseToBooleanMapper : Function<BaseResponse<Any>, Boolean> {
    override fun apply(booleanBaseResponse: BaseResponse<Any>): Boolean {
      // The response data must be a Boolean. Any other value makes the cast throw, and that
      // becomes false through ErrorToFalseMapper.
      return booleanBaseResponse.data as Boolean
    }
  }

  private object ErrorToFalseMapper : Function<Throwable, Boolean> {
    override fun apply(throwable: Throwable): Boolean {
      return false
    }
  }
}
