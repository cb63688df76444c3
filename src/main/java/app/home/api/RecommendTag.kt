/*
 * Pairs a Category with its MvTemplate list as one recommended tag, which getTemplateLibrary
 * returns in pages.
 */
package app.home.api

import com.google.gson.annotations.SerializedName
import app.model2.MvTemplate

/**
 * 拍同款推荐的tag
 */
data class RecommendTag(@SerializedName("category") val category: Category = Category(),
                        @SerializedName(value = "templates") val templates: List<MvTemplate> = ArrayList<MvTemplate>())
    : BaseResponse() {
    var pageIndex: Int = 0
}
