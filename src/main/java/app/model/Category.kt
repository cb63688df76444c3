/*
 * Gson model for a category that maps JSON categoryId and categoryName to id and name.
 */
package app.model

import com.google.gson.annotations.SerializedName

class Category {

    @SerializedName("categoryId")
    val id: Long = 0

    @SerializedName("categoryName")
    val name: String = ""
}
