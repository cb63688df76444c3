package app.res.drawable4

import a.a.a.share.action.ShareErrorCode
import a.a.a.share.action.SharePlatform
import a.a.a.share.action.impl.ShareResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.app.main.share.ShareListener
import com.kwai.mv.share.ShareParams

/**
 * The share service: runs the share action of a platform (Facebook, Instagram, WhatsApp, more,
 * copy link) named in the params, the system picker ("more"), or a chooser of the named platforms
 * that are available. Platform names match SharePlatform names, ignoring case.
 */
class ShareManager : ShareRouter {

  override fun share(activity: FragmentActivity, params: ShareParams, listener: ShareListener?) {
    val platform = params.platforms.firstOrNull()?.let { platformOf(it) }
    if (platform == null) {
      listener?.onStartFailed(ShareErrorCode.ILLEGAL_PARAMS.code,
          IllegalArgumentException("unknown platform ${params.platforms}"))
      return
    }
    run(activity, platform, params, listener)
  }

  override fun shareWithoutChooser(activity: FragmentActivity, params: ShareParams, listener: ShareListener?) {
    run(activity, SharePlatform.MORE, params, listener)
  }

  override fun showChooser(activity: FragmentActivity, params: ShareParams, listener: ShareListener?) {
    val platforms = params.platforms.mapNotNull { platformOf(it) }
        .filter { it.getShareAction().isAvailable() }
        .distinct()
    if (platforms.isEmpty()) {
      listener?.onStartFailed(ShareErrorCode.NOT_INSTALLED.code, IllegalStateException("no platform available"))
      return
    }
    AlertDialog.Builder(activity)
        .setItems(platforms.map { it.getDisplayName() }.toTypedArray()) { _, which ->
          run(activity, platforms[which], params, listener)
        }
        .setOnCancelListener { listener?.onCancel() }
        .show()
  }

  private fun run(activity: FragmentActivity, platform: SharePlatform, params: ShareParams, listener: ShareListener?) {
    val callback = ShareResultCallback(listener)
    callback.setPackageName(platform.getShareAction().getPackageName().ifEmpty { platform.getShareAction().getName() })
    platform.getShareAction().share(activity, params, callback)
  }

  private fun platformOf(name: String): SharePlatform? =
    SharePlatform.values().firstOrNull { it.name.equals(name, ignoreCase = true) }
}
