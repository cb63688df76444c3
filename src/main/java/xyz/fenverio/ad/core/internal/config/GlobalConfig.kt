/*
 * Carries settings shared across ad units, a timeout and a total count cap, with Default using
 * 10000 and 1000.
 */
package xyz.fenverio.ad.core.internal.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GlobalConfig(
    val timeout: Int = 10000,
    @SerializedName("maxCount")
    val totalCountLimit: Int = 1000,
) {
    companion object {
        val Default = GlobalConfig()
    }
}
