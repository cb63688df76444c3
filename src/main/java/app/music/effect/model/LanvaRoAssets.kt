/*
 * Gson wrapper for the JSON assets array, which is null when that key is absent.
 */
package app.music.effect.model

import com.google.gson.annotations.SerializedName

data class LanvaRoAssets(@SerializedName("assets") var assets: List<LanvaRoAsset>? = null)
