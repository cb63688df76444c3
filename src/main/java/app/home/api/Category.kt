package app.home.api

import a.m.f.d0.c

/**
 * Missing values default column to 3 and badge to 0.
 */
data class Category(
        @c("categoryId")
        var id: Int = 0, //分类ID
        @c("categoryName")
        var name: String = "", //分类名称
        @c("description")
        var desc: String = "", //分类描述
        @c("column")
        var column: Int = 3,
        @c("showTag")
        val badge: Int=0 //标记Badge Tag

)
