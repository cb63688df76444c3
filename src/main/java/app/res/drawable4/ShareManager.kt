package app.res.drawable4

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import a.a.a.share.action.impl.ShareDispatcher
import a.a.a.share.action.impl.ShareResultCallback
import app.share.page.ShareNameFinder
import com.app.main.share.ShareListener
import com.kwai.mv.share.ShareActivity
import com.kwai.mv.share.ShareParams

/**
 * The share service: shares to a named platform through its share action, through the system
 * picker (ShareDispatcher with a chooser), or opens the share sheet (ShareActivity) with the
 * params' platforms. Results reach the listener through ShareResultCallback.
 */
class ShareManager : ShareRouter {

  override fun share(activity: FragmentActivity, params: ShareParams, listener: ShareListener?) {
    // A name no platform has goes through the system picker.
    val platform = params.platforms.firstOrNull()?.let(ShareNameFinder)
    if (platform == null) {
      shareWithoutChooser(activity, params, listener)
      return
    }
    val callback = ShareResultCallback(listener)
    callback.setPackageName(platform.getShareAction().getName())
    platform.getShareAction().share(activity, params, callback)
  }

  override fun shareWithoutChooser(activity: FragmentActivity, params: ShareParams, listener: ShareListener?) {
    ShareDispatcher.share(activity, params, null, ShareResultCallback(listener), true)
  }

  override fun showChooser(activity: FragmentActivity, params: ShareParams, listener: ShareListener?) {
    sheetListener = listener
    activity.startActivity(Intent(activity, ShareActivity::class.java).putExtra("key_share_params", params))
  }

  companion object {
    /** The listener of the sheet that ShareActivity shows next; the sheet takes it once. */
    @JvmStatic
    var sheetListener: ShareListener? = null
  }
}
