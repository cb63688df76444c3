package app.res.drawable4

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.share.launch.ShareIntentLauncher
import com.app.main.share.ShareListener
import com.kwai.mv.share.ShareParams

/**
 * The share service: shares the params' text (caption, then the page link) to a named platform
 * (facebook, instagram, whatsapp, tiktok, …), through the system picker, or through a chooser of
 * the params' platforms. ShareIntentLauncher starts the target app and tells the user when it is
 * not installed.
 */
class ShareManager : ShareRouter {

  override fun share(activity: FragmentActivity, params: ShareParams, listener: ShareListener?) {
    val platform = params.platforms.firstOrNull()
    if (platform.isNullOrEmpty()) {
      shareWithoutChooser(activity, params, listener)
      return
    }
    launch(activity, params, platform, listener)
  }

  override fun shareWithoutChooser(activity: FragmentActivity, params: ShareParams, listener: ShareListener?) {
    launch(activity, params, SYSTEM, listener)
  }

  override fun showChooser(activity: FragmentActivity, params: ShareParams, listener: ShareListener?) {
    val platforms = params.platforms.filter { it.isNotEmpty() }.distinct()
    if (platforms.isEmpty()) {
      shareWithoutChooser(activity, params, listener)
      return
    }
    AlertDialog.Builder(activity)
        .setItems(platforms.toTypedArray()) { _, which -> launch(activity, params, platforms[which], listener) }
        .setOnCancelListener { listener?.onCancel() }
        .show()
  }

  private fun launch(activity: FragmentActivity, params: ShareParams, platform: String, listener: ShareListener?) {
    val text = shareText(params)
    if (text.isEmpty()) {
      listener?.onStartFailed(ILLEGAL_PARAMS, IllegalArgumentException("nothing to share"))
      return
    }
    listener?.onStart()
    ShareIntentLauncher.share(activity, text, platform)
  }

  companion object {
    /** Platform name of the system picker. */
    const val SYSTEM = "system"
    /** Error code of unusable share params, as the JS bridge reports it. */
    const val ILLEGAL_PARAMS = 125007

    /** Caption and page link on two lines; either alone when the other is empty. */
    fun shareText(params: ShareParams): String =
      listOf(params.caption, params.siteUrl).filter { !it.isNullOrEmpty() }.joinToString("\n")
  }
}
