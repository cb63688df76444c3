package app.home.api

import a.m.f.d0.c

/**
 * Every field has a default, so missing keys leave empty strings and zero sizes.
 */
data class Banner(
        @c("iconUrl")      val coverUrl: String = "", //封面链接
        @c("h5Url")        val scheme: String = "",   //跳转链接
        @c("height")       val height: Int = 0,
        @c("width")        val width: Int = 0
)
