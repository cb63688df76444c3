package app.magic.network

import app.model.Category
import app.net.response.ListResponse
import app.model2.MvTemplate
import com.braderia.drabelia.bean.Music
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

interface ElreRixApiService {

    /**
     * Returns the category tabs; dynamic picture tabs come from the separate path in
     * getDynamicTemplateCategories.
     */
    @GET("mv/magicFace/template/categories")
    fun getTemplateCategories(): Observable<ListResponse<Category>>

    /**
     * ElreRixFeedDataSource passes its tabId here, and the whole category comes back as one
     * list.
     */
    @GET("mv/templates/magic_face/{category}")
    fun getTemplatesByCategory(@Path("category") category: Long): Observable<ListResponse<MvTemplate>>

    /**
     * fetch music by id
     *
     * @return Music info
     */
    @GET("mv/get/music/{musicId}")
    fun getMusicById(@Path("musicId") musicId: Long): Observable<ListResponse<Music>>

    @GET("mv/magicFace/dynamicPic/template/categories")
    fun getDynamicTemplateCategories(): Observable<ListResponse<Category>>

}
