/*
 * Lists the share targets offered to the user, pairing each with a display name, an icon and the
 * ShareAction that performs it. Names and icons are loaded from resources once, when the enum is
 * first used, and each action is a single instance kept for the process. ShareDispatcher walks
 * these entries in declaration order to find an action's name by package.
 */
package a.a.a.share.action

import android.graphics.drawable.Drawable
import com.app.main.share.R
import app.util2.ResourceUtils

enum class SharePlatform(
  private val displayName: String,
  private val icon: Drawable,
  private val shareAction: ShareAction
) {
  FACEBOOK(
      displayName = ResourceUtils.getString(R.string.facebook),
      icon = ResourceUtils.getDrawable(R.drawable.ic_share_facebook_normal),
      shareAction = FacebookShareAction()
  ),

  INSTAGRAM(
      displayName = ResourceUtils.getString(R.string.instagram),
      icon = ResourceUtils.getDrawable(R.drawable.ic_share_instgram_normal),
      shareAction = InstagramShareAction()
  ),

  WHATSAPP(
      displayName = ResourceUtils.getString(R.string.whatsapp),
      icon = ResourceUtils.getDrawable(R.drawable.ic_share_whatsapp_normal),
      shareAction = WhatsappShareAction()
  ),

  MORE(
      displayName = ResourceUtils.getString(R.string.share_more),
      icon = ResourceUtils.getDrawable(R.drawable.ic_more_share_normal),
      shareAction = MoreShareAction()
  ),

  /**
   * Like MORE, this action's package is empty, so the dispatcher's lookup by package never picks
   * it.
   */
  COPYLINK(
      displayName = ResourceUtils.getString(R.string.copy_link),
      icon = ResourceUtils.getDrawable(R.drawable.ic_copylink_share_normal),
      shareAction = CopyLinkShareAction()
  );

  fun getDisplayName(): String {
    return displayName
  }

  fun getIcon(): Drawable {
    return icon
  }

  fun getShareAction(): ShareAction {
    return shareAction
  }

}
