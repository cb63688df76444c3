package app.profile.api

import app.model2.VideoModel
import app.net.client.RetrofitFactory
import app.net.response.PagedResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** A user's published videos and the videos a user liked, a page (size) after the cursor. */
interface AlbumApi {
    @GET("mv/video/user/list")
    fun getProfileVideos(
        @Query("startCursor") startCursor: Long,
        @Query("size") size: Int,
        @Query("targetUser") userId: Long
    ): Observable<PagedResponse<VideoModel>>

    @GET("mv/oplike/list")
    fun getLikedVideos(
        @Query("startCursor") startCursor: Long,
        @Query("size") size: Int,
        @Query("targetUser") userId: Long
    ): Observable<PagedResponse<VideoModel>>
}

/** The shared album service, made on first use. */
object AlbumApiProvider {
    private val albumApi: AlbumApi by lazy { RetrofitFactory.buildClient().create(AlbumApi::class.java) }

    @JvmStatic
    fun getApi(): AlbumApi = albumApi
}
