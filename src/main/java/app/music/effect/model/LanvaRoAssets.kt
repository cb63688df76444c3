package app.music.effect.model

import a.m.f.d0.c

/**
 * assets defaults to null, so callers must handle null as well as an empty list.
 */
data class LanvaRoAssets(@c("assets") var assets: List<LanvaRoAsset>? = null)
