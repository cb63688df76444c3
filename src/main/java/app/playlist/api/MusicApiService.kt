/*
 * Declares the Retrofit endpoints for music: category listing, per-category, favourite and history
 * pages, search, and favourite or used updates. Every call returns an RxJava Observable, so no
 * request is sent until it is subscribed. Paged reads take a startCursor and a size and return a
 * PagedResponse, while search returns a plain ListResponse with no paging.
 */
package app.playlist.api

import app.music.model.Category
import app.net.response.ListResponse
import app.net.response.PagedResponse
import app.net.response.StringResponse
import com.braderia.drabelia.bean.Music
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MusicApiService {
    @GET("mv/music/categories")
    fun listCategories(): Observable<ListResponse<Category>>

    /**
     * category fills the {category} path segment. Every read except listCategories also sends
     * excludeVipMusic as a query flag.
     */
    @GET("mv/music/category/{category}")
    fun getCategoryMusic(
        @Path("category") category: Long,
        @Query("startCursor") startCursor: Long,
        @Query("size") size: Int,
        @Query("excludeVipMusic") excludeVipMusic: Boolean
    ): Observable<PagedResponse<Music>>

    /**
     * The music the user collected (favourited), paged like the history.
     */
    @GET("mv/music/user/favorite/get")
    fun getCollectMusicList(
        @Query("startCursor") startCursor: Long,
        @Query("size") size: Int,
        @Query("excludeVipMusic") excludeVipMusic: Boolean
    ): Observable<PagedResponse<Music>>

    @GET("mv/music/user/history/get")
    fun getHistory(
        @Query("startCursor") startCursor: Long,
        @Query("size") size: Int,
        @Query("excludeVipMusic") excludeVipMusic: Boolean
    ): Observable<PagedResponse<Music>>

    @GET("mv/music/search")
    fun searchMusic(
        @Query("key") key: String?,
        @Query("excludeVipMusic") excludeVipMusic: Boolean
    ): Observable<ListResponse<Music>>

    @FormUrlEncoded
    @POST("mv/music/user/favorite/add")
    fun addFavorite(@Field("musicId") musicId: Long): Observable<StringResponse?>

    @FormUrlEncoded
    @POST("mv/music/user/favorite/delete")
    fun deleteFavorite(@Field("musicId") musicId: Long): Observable<StringResponse?>

    @FormUrlEncoded
    @POST("mv/music/user/used/add")
    fun addUsedMusic(@Field("musicId") musicId: Long): Observable<StringResponse?>
}
