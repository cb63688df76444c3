package com.braderia.drabelia.bean

import a.m.f.d0.c

/**
 * x264Params is a colon-separated key=value list. In the defaults, maxRate equals its vbv_maxrate.
 */
class ExportParams(@c("x264Preset") val x264Preset: String, @c("x264Params") val x264Params: String, @c("scaleSize") val scaleSize: Int, @c("audioProfile") val audioProfile: String, @c("audioBitRate") val audioBitRate: Long, @c("audioCutoff") val audioCutoff: Int, @c("maxRate") val maxRate: Int)
