/*
 * Declares the Retrofit calls to the main host; each returns an RxJava Observable that sends its
 * request when subscribed and emits the decoded response. POST calls marked FormUrlEncoded send
 * their Field arguments as a form body, and GET calls add their Query arguments to the path.
 * Retrofit leaves out any Field or Query whose value is null, so a nullable parameter can be
 * dropped from the request. Paged lists take a startCursor and a size, and the cursor a page
 * returns is passed to the next call.
 */
package app.mv.api2

import app.account.SecurityTicket
import app.model2.MvTemplate
import app.model2.VideoModel
import app.net.response.BaseResponse
import app.net.response.ListResponse
import app.net.response.PagedResponse
import app.net.response.StringResponse
import com.braderia.drabelia.bean.Catalog
import com.braderia.drabelia.bean.FilterModel
import com.braderia.drabelia.bean.ColdStartResponse
import com.braderia.drabelia.bean.HotStartResponse
import com.braderia.drabelia.bean.PhoneVerifyResult
import com.braderia.drabelia.bean.Quote
import com.braderia.drabelia.bean.WatermarkInfoModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Main API host: start-up config, sign-in and tickets, the user's videos, comments, quotes,
 * watermarks and the template queries that are not in the template library's own service.
 * `filterPayTemplate` is the "reward ad disabled" flag, as in the other template services.
 */
interface MasterApiService {

    /** Config the app asks for once per process (A/B, notices, pendant…). */
    @GET("mv/config/coldStart")
    fun coldStart(): Observable<BaseResponse<ColdStartResponse>>

    /** Config refreshed on every move to the background (share links). */
    @GET("mv/config/hotStart")
    fun hotStart(): Observable<BaseResponse<HotStartResponse>>

    /**
     * The same countryCode and phone are then sent to verifyPhone along with the code the user
     * received.
     */
    @FormUrlEncoded
    @POST("mv/passport/phone/sendCode")
    fun sendPhoneCode(@Field("countryCode") countryCode: String, @Field("phone") phone: String): Observable<StringResponse>

    /**
     * Either nullable field may be left out of the form. The answer uses the same
     * PhoneVerifyResult type as the two social sign-ins.
     */
    @FormUrlEncoded
    @POST("mv/passport/phone/verify")
    fun verifyPhone(
        @Field("countryCode") countryCode: String?,
        @Field("phone") phone: String?,
        @Field("code") code: String
    ): Observable<BaseResponse<PhoneVerifyResult>>

    /**
     * A null token leaves the token field out, so the form is sent empty.
     */
    @FormUrlEncoded
    @POST("mv/passport/login/facebook")
    fun loginByFacebook(@Field("token") token: String?): Observable<BaseResponse<PhoneVerifyResult>>

    /**
     * Same request shape and answer type as loginByFacebook, on the google path.
     */
    @FormUrlEncoded
    @POST("mv/passport/login/google")
    fun loginByGoogle(@Field("token") token: String?): Observable<BaseResponse<PhoneVerifyResult>>

    /**
     * Has no FormUrlEncoded because it sends no fields; Retrofit rejects a form-encoded method
     * that has no Field.
     */
    @POST("mv/passport/logout")
    fun logout(): Observable<StringResponse>

    /** The security ticket of a signed-in user, asked for after sign-in and when it expires. */
    @FormUrlEncoded
    @POST("mv/security/ticket")
    fun requestTicket(@Field("token") token: String?, @Field("userId") userId: Long): Observable<BaseResponse<SecurityTicket>>

    /**
     * Only name and avatar may be null and then be omitted; birthday, bio, gender and locationId
     * are always sent.
     */
    @FormUrlEncoded
    @POST("mv/user/profile/update")
    fun updateUserProfile(
        @Field("name") name: String?,
        @Field("avatar") avatar: String?,
        @Field("birthday") birthday: String,
        @Field("bio") bio: String,
        @Field("gender") gender: Int,
        @Field("locationId") locationId: Long
    ): Observable<StringResponse>

    /**
     * Retrofit writes the Boolean as the text true or false in the form body.
     */
    @FormUrlEncoded
    @POST("mv/video/publish")
    fun publishVideo(@Field("videoId") videoId: Long, @Field("publish") publish: Boolean): Observable<StringResponse>

    /**
     * Sends only the video id.
     */
    @FormUrlEncoded
    @POST("mv/video/submit")
    fun submitVideo(@Field("videoId") videoId: Long): Observable<StringResponse>

    /**
     * A null tag drops that field, and only videoId is sent.
     */
    @FormUrlEncoded
    @POST("mv/video/feature/apply")
    fun applyFeature(@Field("videoId") videoId: Long, @Field("tag") tag: String?): Observable<StringResponse>

    /**
     * Takes only the video id; submitFeature below also sends a description.
     */
    @FormUrlEncoded
    @POST("mv/video/feature/request")
    fun requestFeature(@Field("videoId") videoId: Long): Observable<StringResponse>

    /**
     * The description is not nullable, so an empty string is still sent as an empty field.
     */
    @FormUrlEncoded
    @POST("mv/video/feature/submit")
    fun submitFeature(@Field("videoId") videoId: Long, @Field("description") description: String): Observable<StringResponse>

    /**
     * isPrivate is sent as the text true or false.
     */
    @FormUrlEncoded
    @POST("mv/video/privacy/update")
    fun updatePrivacy(@Field("videoId") videoId: Long, @Field("isPrivate") isPrivate: Boolean): Observable<StringResponse>

    /**
     * The new description replaces the old one by videoId; it cannot be null.
     */
    @FormUrlEncoded
    @POST("mv/video/desc/update")
    fun updateVideoDesc(@Field("videoId") videoId: Long, @Field("description") description: String): Observable<StringResponse>

    /**
     * Sends the userId together with the video id.
     */
    @FormUrlEncoded
    @POST("mv/video/delete")
    fun deleteAlbum(@Field("videoId") videoId: Long, @Field("userId") userId: Long): Observable<StringResponse>

    /** The signed-in user's videos, a page after startCursor; date narrows them to one day. */
    @GET("mv/video/list")
    fun getVideoList(
        @Query("startCursor") startCursor: Long,
        @Query("size") size: Int,
        @Query("date") date: String?
    ): Observable<PagedResponse<VideoModel>?>

    /**
     * The answer is a plain ListResponse, not a paged one.
     */
    @GET("mv/video/byFeedId")
    fun getByFeedId(@Query("feedId") feedId: String): Observable<ListResponse<VideoModel>>

    /**
     * All ids go in the single query value ids, so the caller joins them before the call.
     */
    @GET("mv/video/ugc/ids")
    fun getUgcIds(@Query("ids") ids: String): Observable<ListResponse<VideoModel>>

    /**
     * videoId is a String here, unlike the Long video ids of the other calls.
     */
    @GET("mv/preview/task/query")
    fun queryPreviewTask(@Query("videoId") videoId: String): Observable<ListResponse<VideoModel>>

    /**
     * The response's page.cursor is the startCursor to pass for the following page.
     */
    @GET("mv/comment/list")
    fun fetchComments(
        @Query("videoId") videoId: Long,
        @Query("startCursor") startCursor: Long,
        @Query("size") size: Int
    ): Observable<CommentListResponse>

    /**
     * The form field is named targetUser but takes targetUserId; the answer carries the new
     * comment's id.
     */
    @FormUrlEncoded
    @POST("mv/comment/post")
    fun postComment(
        @Field("targetUser") targetUserId: Long,
        @Field("videoId") videoId: Long,
        @Field("comment") comment: String
    ): Observable<PostCommentResponse>

    /** Quote catalogs (text suggestions for the editor). */
    @GET("mv/text/catalogs")
    fun getCatalogs(): Observable<ListResponse<Catalog>>

    /**
     * Fetches one catalog's quotes, where catalogId is an id from getCatalogs, paged by
     * startCursor and size.
     */
    @GET("mv/text/quotes")
    fun getQuotes(
        @Query("catalogId") catalogId: Long,
        @Query("startCursor") startCursor: Long,
        @Query("size") size: Int
    ): Observable<PagedResponse<Quote>>

    /**
     * Takes no parameters and answers with the whole list, not a page.
     */
    @GET("mv/watermark/list")
    fun getWatermarkList(): Observable<ListResponse<WatermarkInfoModel>>

    /**
     * Categories come back as Catalog items, the same type the quote catalogs use.
     */
    @GET("mv/template/categories")
    fun getTemplateCategories(
        @Query("sdk_version") sdkVersion: Int,
        @Query("filterPayTemplate") filterPayTemplate: Boolean
    ): Observable<ListResponse<Catalog>>

    /** Templates by id (comma-separated), as a deep link or a shared video names them. */
    @GET("mv/template/query")
    fun queryTemplate(
        @Query("sdk_version") sdkVersion: Int,
        @Query("templateIds") templateIds: String,
        @Query("filterPayTemplate") filterPayTemplate: Boolean
    ): Observable<ListResponse<MvTemplate>>

    /**
     * Sends neither sdk_version nor filterPayTemplate, unlike queryTemplate, which also looks
     * templates up by id.
     */
    @GET("mv/templates/ids/v5")
    fun getTemplatesByIdsV5(@Query("templateIds") templateIds: String): Observable<ListResponse<MvTemplate>>

    /**
     * Takes sdk_version only; there is no paging or ad flag.
     */
    @GET("mv/get/templates/v2")
    fun getTemplateListV2(@Query("sdk_version") sdkVersion: Int): Observable<ListResponse<MvTemplate>>

    /**
     * Takes only sdk_version and has no paging.
     */
    @GET("mv/get/all/test/templates")
    fun getAllTestTemplates(@Query("sdk_version") sdkVersion: Int): Observable<ListResponse<MvTemplate>>

    /**
     * Takes a single id as a String, yet the answer is still a list.
     */
    @GET("mv/get/template/id")
    fun getTemplateById(
        @Query("sdk_version") sdkVersion: Int,
        @Query("templateId") templateId: String
    ): Observable<ListResponse<MvTemplate>>

    /**
     * Paged by startCursor and size like getVideoList, and also sends the ad flag.
     */
    @GET("mv/template/user/favorites")
    fun getFavoriteTemplates(
        @Query("startCursor") startCursor: Long,
        @Query("size") size: Int,
        @Query("filterPayTemplate") filterPayTemplate: Boolean
    ): Observable<PagedResponse<MvTemplate>>

    /** The colour filters the editor offers; the list is cached on disk for offline use. */
    @GET("mv/filters")
    fun getFilters(): Observable<ListResponse<FilterModel>>

    /** Tells the server a template is being used to make a video. */
    @FormUrlEncoded
    @POST("mv/template/user/using/add")
    fun addUsingTemplate(@Field("templateId") templateId: Long): Observable<StringResponse>
}
