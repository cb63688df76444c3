/*
 * Gson-mapped settings for an explore tab: an icon URL, an icon index, two red-dot flags and a tab
 * name.
 */
package com.braderia.drabelia.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so the class gets a no-argument constructor and a JSON key that
 * is missing keeps its default.
 */
data class ExploreTabConfig(
        @SerializedName("iconUrl")
        val iconUrl: String? = "",
        @SerializedName("iconIndex")
        val iconIndex: Int = 0,
        @SerializedName("showStatusRedDotTip")
        val showStatusRedDotTip: Boolean = false,
        @SerializedName("showProfileRedDotTip")
        val showProfileRedDotTip: Boolean = false,
        @SerializedName("tabName")
        val tabName: String? = ""
)
