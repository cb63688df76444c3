/*
 * One asset entry parsed by Gson from JSON. Every parameter has a default, so fields missing from
 * the JSON take those defaults.
 */
package app.music.effect.model

import com.google.gson.annotations.SerializedName

data class LanvaRoAsset(
    @SerializedName("id") val id: String? = "",
    @SerializedName("height") val height: Int = 0,
    @SerializedName("width") val width: Int = 0,
    @SerializedName("path") val path: String? = "",
    @SerializedName("replaceable") val replaceable: Boolean = false
) {
}
