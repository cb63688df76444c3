/*
 * Retrofit endpoints for the network album: one returns the category list, and the other returns
 * one page of pictures per category, addressed by start cursor and page size.
 */
package app.album.media.api

import app.album.media.NetAlbumMedia
import app.net.response.ListResponse
import app.net.response.PagedResponse
import com.braderia.drabelia.bean.Catalog
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface NetAlbumService {
    @get:GET("mv/picResource/categories")
    val categories: Observable<ListResponse<Catalog>>

    /**
     * For example, category 5 with cursor 0 and size 20 requests
     * mv/picResource/category/5?startCursor=0&size=20.
     */
    @GET("mv/picResource/category/{category}")
    fun getAlbumByCategory(
            @Path("category") categoryId: Long,
            @Query("startCursor") cursor: Long,
            @Query("size") size: Int): Observable<PagedResponse<NetAlbumMedia>>
}
