/*
 * Gson model for one encoder setting set: the x264 preset and option string, scale size, audio
 * profile, audio bit rate, cutoff and max rate.
 */
package com.braderia.drabelia.bean

import com.google.gson.annotations.SerializedName

class ExportParams(@SerializedName("x264Preset") val x264Preset: String, @SerializedName("x264Params") val x264Params: String, @SerializedName("scaleSize") val scaleSize: Int, @SerializedName("audioProfile") val audioProfile: String, @SerializedName("audioBitRate") val audioBitRate: Long, @SerializedName("audioCutoff") val audioCutoff: Int, @SerializedName("maxRate") val maxRate: Int)
