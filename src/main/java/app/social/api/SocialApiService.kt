package app.social.api

import app.net.response.ListResponse
import app.net.response.PagedResponse
import app.social.model.SayHiText
import app.social.model.SocialWork
import d0.a.l
import k0.j0.f
import k0.j0.s

/**
 * The greeting path starts with a slash and the list path does not, so they resolve differently
 * against the base URL.
 */
interface SocialApiService {

    @f("mv/recommend/social/list") //社交推荐列表
    fun getRecommendSocialList(
        @s("size") size: Int,
        @s("gender") gender: Int
    ): l<PagedResponse<SocialWork>>

    @f("/rest/mv/text/random/sayhello") //获取随机问候文本
    fun getRandomSayHello(
        @s("size") size: Int
    ): l<ListResponse<SayHiText>>
}
