/*
 * Gson model of a template category; JSON keys map to renamed fields, and absent ones keep their
 * defaults, with column defaulting to 3.
 */
package app.home.api

import com.google.gson.annotations.SerializedName

data class Category(
        @SerializedName("categoryId")
        var id: Int = 0, //分类ID
        @SerializedName("categoryName")
        var name: String = "", //分类名称
        @SerializedName("description")
        var desc: String = "", //分类描述
        @SerializedName("column")
        var column: Int = 3,
        @SerializedName("showTag")
        val badge: Int=0 //标记Badge Tag

)
