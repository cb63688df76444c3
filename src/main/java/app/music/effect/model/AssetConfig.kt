/*
 * Groups an optional target asset with optional material and final picture paths.
 */
package app.music.effect.model

data class AssetConfig(
    val targetAsset: LanvaRoAsset?,
    val materialPath: String?,
    val finalPicPath: String?
)
