/*
 * Declares the Retrofit endpoints for the social feature, each returning an RxJava Observable of a
 * wrapped response.
 */
package app.social.api

import app.net.response.ListResponse
import app.net.response.PagedResponse
import app.social.model.SayHiText
import app.social.model.SocialWork
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface SocialApiService {

    @GET("mv/recommend/social/list") //社交推荐列表
    fun getRecommendSocialList(
        @Query("size") size: Int,
        @Query("gender") gender: Int
    ): Observable<PagedResponse<SocialWork>>

    /**
     * The leading slash makes this path resolve from the host root, unlike the relative path
     * above.
     */
    @GET("/rest/mv/text/random/sayhello") //获取随机问候文本
    fun getRandomSayHello(
        @Query("size") size: Int
    ): Observable<ListResponse<SayHiText>>
}
