/*
 * Gson model that maps Int keys to ExportQualityGroup; the map itself may be null.
 */
package com.braderia.drabelia.bean

import com.google.gson.annotations.SerializedName

class ExportQualityConfig constructor(@SerializedName("qualityConfigs") var qualityConfigs: MutableMap<Int, ExportQualityGroup>?)
