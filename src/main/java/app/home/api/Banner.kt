/*
 * Gson model of one banner; JSON keys iconUrl and h5Url fill coverUrl and scheme, and absent
 * fields keep their defaults.
 */
package app.home.api

import com.google.gson.annotations.SerializedName

data class Banner(
        @SerializedName("iconUrl")      val coverUrl: String = "", //封面链接
        @SerializedName("h5Url")        val scheme: String = "",   //跳转链接
        @SerializedName("height")       val height: Int = 0,
        @SerializedName("width")        val width: Int = 0
)
