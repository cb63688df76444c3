package app.home.photo

import app.home.R
import app.util2.ResourceUtils

/**
 * List order sets pager order: follow at position 0, explore at 1, which reportCurrentPage relies
 * on.
 */
object TabList {
    // tab ids: -1 is the follow tab, 16 the explore feed tab
    private val ALL_TABS = listOf(
        TabItem(
            -1,
            ResourceUtils.getString2(R.string.follow)
        ),
        TabItem(
            16,
            ResourceUtils.getString2(R.string.explore)
        )
    )
    val tabs = ALL_TABS
}
