package app.mv.api2

import app.net.response.BaseResponse
import app.net.response.StringResponse
import com.braderia.drabelia.bean.UploadImageResponse
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Upload host API: an exported video with its cover, answered with the new video id, and the
 * pictures it was made from, a profile picture and the pictures of a face check.
 */
interface UploadApiService {

    @Multipart
    @POST("mv/video/upload")
    fun uploadVideo(
        @Part parts: List<MultipartBody.Part>,
        @Part("deviceId") deviceId: RequestBody,
        @Part("templateId") templateId: RequestBody,
        @Part("metadata") metadata: RequestBody,
        @Part("uploadKey") uploadKey: RequestBody
    ): Observable<BaseResponse<Long>>

    @Multipart
    @POST("mv/video/pictures/upload")
    fun uploadPictures(
        @Part pictures: List<MultipartBody.Part>,
        @Part("videoId") videoId: RequestBody
    ): Observable<StringResponse>

    /** Answered with the url and path of the stored picture. */
    @Multipart
    @POST("mv/image/upload")
    fun uploadImage(@Part files: List<MultipartBody.Part>): Observable<BaseResponse<UploadImageResponse>>

    /** Answered with whether the files passed the check (data is a Boolean). */
    @Multipart
    @POST("mv/files/upload")
    fun uploadFiles(@Part parts: List<MultipartBody.Part>): Observable<BaseResponse<Any>>
}
