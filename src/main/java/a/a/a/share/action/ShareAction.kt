package a.a.a.share.action

import app.profile.album.MiscUtils
import a.a.a.share.action.impl.ShareMessageSender
import app.runtime.task.TaskExecutor
import app.pelteto.PelteTo
import app.share.listener.ShareCallback
import com.kwai.mv.share.ShareParams
import androidx.fragment.app.FragmentActivity

abstract class ShareAction {

  abstract fun getName(): String

  abstract fun getShareKey(): String

  open fun isAvailable(): Boolean {
    // Empty key: availability is whether getPackageName() is installed; otherwise it comes from
    // the PelteTo platform under that key, false if none is registered.
    return if (getShareKey() == "") {
      MiscUtils.isPackageInstalled(getPackageName())
    } else {
      val key: String = getShareKey()
      (PelteTo.Holder.INSTANCE.platformApis[key]?.isEnabled() == true).apply {
        // Reports the result for this key through TaskExecutor.
        TaskExecutor.execute {
          PelteTo.reportAppInstalled(this, key)
        }
      }
    }
  }

  open fun share(
    activity: FragmentActivity,
    shareParams: ShareParams,
    shareCallback: ShareCallback?
  ) {
    ShareMessageSender.sendMessage(activity, getShareKey(), shareParams, shareCallback)
  }

  open fun getPackageName(): String {
    return ""
  }
}
