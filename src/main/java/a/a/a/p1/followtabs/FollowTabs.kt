/*
 * Fixed tab list for the follow screen: following (type -1), then followers (type 16), with titles
 * resolved once when the object initializes.
 */
package a.a.a.p1.followtabs

import app.mv.follow.StringResources
import app.util2.ResourceUtils

/**
 * 定义关注的tab
 */
internal object FollowTabs {
  @JvmStatic
  private val tabItems =
    listOf(
      TabItem(-1, ResourceUtils.getString2(StringResources.following)),
      TabItem(16, ResourceUtils.getString2(StringResources.followers)))
  @JvmStatic
  val tabs = tabItems
}
