/*
 * Gson model whose featureRedDotId is read from templateLibFeaturePageId and stays -1 when that
 * key is absent.
 */
package com.braderia.drabelia.bean

import com.google.gson.annotations.SerializedName

class FeatureRedDotConfig {
    @SerializedName(value = "templateLibFeaturePageId")
    val featureRedDotId: Long = -1;
}
