/*
 * Sends plain text through an ACTION_SEND intent, aimed at one package when one is given and
 * otherwise through a chooser, and reports whether an activity was started.
 */
package a.a.a.share.action.impl

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.app.main.R
import app.profile.album.MiscUtils
import app.util2.ResourceUtils

class ShareIntentLauncher {

  companion object {

    fun startShareIntent(context: Context, pkg: String?, text: String?): Boolean {
      val shareIntent = Intent()
      shareIntent.action = Intent.ACTION_SEND
      if (!pkg.isNullOrEmpty()) {
        shareIntent.setPackage(pkg)
      }
      shareIntent.putExtra(Intent.EXTRA_TEXT, text)
      shareIntent.type = "text/plain"
      // Starting an activity from a non-Activity context requires a new task.
      if (context !is Activity) {
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      }
      val title = ResourceUtils.getString(R.string.share)
      try {
        if (pkg.isNullOrEmpty()) {
          context.startActivity(Intent.createChooser(shareIntent, title))
        } else {
          context.startActivity(shareIntent)
        }
        return true
      } catch (e: ActivityNotFoundException) {
        MiscUtils.showResToast(R.string.not_install)
      }
      return false
    }

  }

}
