package app.mv.pincode

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import app.init.LifecycleCallback

/**
 * Listens to clipboard changes for the whole process, so a video code copied while the app is
 * already open is checked too (VideoCodeChecker covers coming back to the foreground).
 */
class PinCodeAppInitializer : LifecycleCallback() {
    override fun onApplicationCreate2(application: Application) {
        val clipboard = application.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.addPrimaryClipChangedListener { VideoCodeChecker.check(application) }
    }
}
