/*
 * Sends plain text to one target app through a chooser. A platform key picks a package and
 * installation is checked. An ACTION_SEND intent restricted to that package is then started. A
 * missing app, or a failed chooser launch, ends in a not_install toast instead.
 */
package app.share.launch

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.R
import app.profile.album.isPackageInstalled
import app.profile.album.showResToast
import app.util2.ResourceUtils

object ShareIntentLauncher {
    @JvmStatic
    fun share(
        context: FragmentActivity,
        text: String,
        platform: String
    ) {
        // Unknown keys and "system" give null, which skips the install check and leaves setPackage
        // unrestricted, so any app that accepts text/plain can be chosen.
        val packageName = when (platform) {
            "uvideo" -> "com.kwai.global.video.social.kwaigo"
            "facebook" -> "com.facebook.katana"
            "instagram" -> "com.instagram.android"
            "system" -> null
            "tiktok" -> "com.ss.android.ugc.trill"
            "whatsapp" -> "com.whatsapp"
            "vstatus" -> "com.video.music"
            else -> null
        }

        // fall back to the Musical.ly package when TikTok's is missing
        val install = packageName?.let {
            isPackageInstalled(it) ||
                (packageName == "com.ss.android.ugc.trill" && isPackageInstalled("com.zhiliaoapp.musically"))
        } ?: true

        var pkg = packageName
        // Only reached for a known package reported as not installed; the toast ends the call
        // without launching anything.
        if (!install) {
            if (packageName == "com.ss.android.ugc.trill" && isPackageInstalled("com.zhiliaoapp.musically")) {
                pkg = "com.zhiliaoapp.musically"
            } else {
                showResToast(R.string.not_install)
                return
            }
        }

        val shareIntent = Intent()
        shareIntent.setAction(Intent.ACTION_SEND)
        shareIntent.setPackage(pkg)
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        shareIntent.setType("text/plain")
        // ActivityNotFoundException from the chooser launch is caught and reported with the same
        // toast as a missing app.
        try {
            context.startActivity(
                Intent.createChooser(
                    shareIntent,
                    ResourceUtils.getString2(R.string.share)
                )
            )
        } catch (ignore: ActivityNotFoundException) {
            showResToast(R.string.not_install)
        }
    }
}
