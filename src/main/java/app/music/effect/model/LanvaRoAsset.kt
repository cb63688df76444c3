package app.music.effect.model

import a.m.f.d0.c

/**
 * id and path default to empty strings but are nullable.
 */
data class LanvaRoAsset(
    @c("id") val id: String? = "",
    @c("height") val height: Int = 0,
    @c("width") val width: Int = 0,
    @c("path") val path: String? = "",
    @c("replaceable") val replaceable: Boolean = false
) {
}
