package app.home.api

import a.m.f.d0.c
import app.model2.MvTemplate

/**
 * 拍同款推荐的tag
 */
data class RecommendTag(@c("category") val category: Category = Category(),
                        @c(value = "templates") val templates: List<MvTemplate> = ArrayList<MvTemplate>())
    : BaseResponse() {
    /**
     * Declared outside the constructor, so data-class equals, hashCode and copy ignore pageIndex.
     */
    var pageIndex: Int = 0
}
