/*
 * Gson model holding three ExportParams. The high entry is read from the JSON key heightQuality,
 * not highQuality.
 */
package com.braderia.drabelia.bean

import com.google.gson.annotations.SerializedName

class ExportQualityGroup constructor(@SerializedName("heightQuality") val mHighQuality: ExportParams,
                                     @SerializedName("middleQuality") val mMiddleQuality: ExportParams,
                                     @SerializedName("lowQuality") val mLowQuality: ExportParams)
