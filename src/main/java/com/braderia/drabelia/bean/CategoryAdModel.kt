/*
 * Gson model that pairs a category_id with its list of ad_unit_id strings.
 */
package com.braderia.drabelia.bean

import com.google.gson.annotations.SerializedName

class CategoryAdModel(@SerializedName("category_id") val tabId: Long, @SerializedName("ad_unit_id") val adUnitIds: List<String>)
