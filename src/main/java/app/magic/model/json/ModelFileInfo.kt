/*
 * Gson pair of a model file name and its md5; toString labels the pair ModelInfo.
 */
package app.magic.model.json

import com.google.gson.annotations.SerializedName

data class ModelFileInfo(
        @SerializedName("file") var key: String?,
        @SerializedName("md5") var md5: String?
) {
    override fun toString() = "ModelInfo(key=$key, md5=$md5)"
}
