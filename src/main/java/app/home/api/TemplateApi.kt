/*
 * Declares the home screen's Retrofit endpoints, each returning an RxJava Observable of a list,
 * paged or category response. The interface holds no state, and HomeApiProvider builds one
 * implementation lazily through RetrofitFactory. Paging is cursor based: the library, following,
 * category library and featured calls take startCursor, and only the featured list also takes
 * endCursor. The sdk_version value and the filterPayTemplate or excludePayCategory flags travel as
 * query parameters.
 */
package app.home.api

import app.model2.MvTemplate
import app.model2.VideoModel
import app.net.response.ListResponse
import app.net.response.PagedResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Each argument becomes a query parameter under its annotated name, except getLibraryTemplates'
 * category, which fills the {category} path segment. Retrofit resolves each relative path against
 * the client's base URL.
 */
interface TemplateApi {

    /** 轮播图 */
    @GET("mv/operation/banners")
    fun getBanners(@Query("location") location: String): Observable<ListResponse<Banner>>

    /** 新模板*/
    @GET("mv/get/templates/new")
    fun getTemplates( @Query("sdk_version") sdkVersion : Int):Observable<ListResponse<MvTemplate>>

    /** tags */
    @GET("mv/forYou/categories")
    fun getCategories(@Query("sdk_version") sdkVersion : Int,
                      @Query("excludePayCategory") excludePayCategory: Boolean): Observable<CategoryResult>

    /** 模板拍同款列表*/
    @GET("mv/templates/libraryForYou/v5")
    fun getTemplateLibrary(@Query("startCursor") startCursor: Long): Observable<PagedResponse<RecommendTag>>

    /** 关注列表 */
    @GET("mv/feed/following/list")
    fun getFollowingList(@Query("startCursor") startCursor: Long,@Query("size") pageSize: Int): Observable<PagedResponse<VideoModel>>


    /** 拍同款应用分类的列表 */
    @GET("mv/templates/library/v5/{category}")
    fun getLibraryTemplates(@Path("category") category: Long,
                            @Query("sdk_version") sdkVersion : Int,
                            @Query("startCursor") startCursor: Long,
                            @Query("size") pageSize: Int,
                            @Query("filterPayTemplate") filterPayTemplate: Boolean): Observable<PagedResponse<MvTemplate>>

    /** 热门精选列表 */
    @GET("mv/hot/featured/v3")
    fun getFeaturedList(@Query("startCursor") startCursor: Long,@Query("endCursor") endCursor: Long, @Query("size") pageSize: Int): Observable<PagedResponse<VideoModel>>

    /** 模板列表*/
    @GET("mv/get/all/templates")
    fun getAllTemplates( @Query("sdk_version") sdkVersion : Int):Observable<ListResponse<MvTemplate>>

    /** 模板精选*/
    @GET("mv/templates/candidate/v5")
    fun getCandidateTemplates(@Query("sdk_version") sdkVersion : Int,
                              @Query("filterPayTemplate") filterPayTemplate: Boolean): Observable<PagedResponse<MvTemplate>>

}
