package app.home.api

import app.model2.MvTemplate
import app.model2.VideoModel
import app.net.response.ListResponse
import app.net.response.PagedResponse
import d0.a.l
import k0.j0.f
import k0.j0.r
import k0.j0.s

/**
 * Whole lists come back as ListResponse and cursor-paged lists as PagedResponse, each wrapped in
 * l.
 */
interface TemplateApi {

    /** 轮播图 */
    @f("mv/operation/banners")
    fun getBanners(@s("location") location: String): l<ListResponse<Banner>>

    /** 新模板*/
    @f("mv/get/templates/new")
    fun getTemplates( @s("sdk_version") sdkVersion : Int):l<ListResponse<MvTemplate>>

    /** tags */
    @f("mv/forYou/categories")
    fun getCategories(@s("sdk_version") sdkVersion : Int,
                      @s("excludePayCategory") excludePayCategory: Boolean): l<CategoryResult>

    /** 模板拍同款列表*/
    @f("mv/templates/libraryForYou/v5")
    fun getTemplateLibrary(@s("startCursor") startCursor: Long): l<PagedResponse<RecommendTag>>

    /** 关注列表 */
    @f("mv/feed/following/list")
    fun getFollowingList(@s("startCursor") startCursor: Long,@s("size") pageSize: Int): l<PagedResponse<VideoModel>>


    /** 拍同款应用分类的列表 */
    @f("mv/templates/library/v5/{category}")
    fun getLibraryTemplates(@r("category") category: Long,
                            @s("sdk_version") sdkVersion : Int,
                            @s("startCursor") startCursor: Long,
                            @s("size") pageSize: Int,
                            @s("filterPayTemplate") filterPayTemplate: Boolean): l<PagedResponse<MvTemplate>>

    /** 热门精选列表 */
    @f("mv/hot/featured/v3")
    fun getFeaturedList(@s("startCursor") startCursor: Long,@s("endCursor") endCursor: Long, @s("size") pageSize: Int): l<PagedResponse<VideoModel>>

    /** 模板列表*/
    @f("mv/get/all/templates")
    fun getAllTemplates( @s("sdk_version") sdkVersion : Int):l<ListResponse<MvTemplate>>

    /** 模板精选*/
    @f("mv/templates/candidate/v5")
    fun getCandidateTemplates(@s("sdk_version") sdkVersion : Int,
                              @s("filterPayTemplate") filterPayTemplate: Boolean): l<PagedResponse<MvTemplate>>

}
