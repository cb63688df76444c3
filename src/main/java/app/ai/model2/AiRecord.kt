/*
 * Serializable record whose fields Gson maps to the ai_-prefixed JSON keys. The image path list's
 * getter is exposed to Java as getImagePaths.
 */
package app.ai.model2

import app.model2.MvTemplate
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AiRecord : Serializable {
    @SerializedName("ai_select_list")
    @get:JvmName("getImagePaths")
    var mImagePaths: List<String>? = null
    @SerializedName("ai_title")
    var title: String? = null
    @SerializedName("ai_time")
    var time: String? = null
    @SerializedName("ai_type")
    var type = 0
    @SerializedName("ai_template")
    var mMvTemplate: MvTemplate? = null
}
