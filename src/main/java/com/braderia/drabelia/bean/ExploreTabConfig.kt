package com.braderia.drabelia.bean

import d.k.f.d0.c

/**
 * Defaults let every field be left out; both red-dot flags start off.
 */
data class ExploreTabConfig(
        @c("iconUrl")
        val iconUrl: String? = "",
        @c("iconIndex")
        val iconIndex: Int = 0,
        @c("showStatusRedDotTip")
        val showStatusRedDotTip: Boolean = false,
        @c("showProfileRedDotTip")
        val showProfileRedDotTip: Boolean = false,
        @c("tabName")
        val tabName: String? = ""
)
