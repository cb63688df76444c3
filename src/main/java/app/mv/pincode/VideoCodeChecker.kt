package app.mv.pincode

import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import app.AppContext
import app.R
import app.init.LifecycleCallback
import app.storage.StorageProvider

/**
 * When the app comes to the foreground, looks for a template video code (six letters or digits,
 * as the code entry screen takes) on the clipboard and reminds the user once per code.
 */
class VideoCodeChecker : LifecycleCallback() {
    override fun onForeground() {
        check(AppContext.getApp())
    }

    companion object {
        private val CODE = Regex("[A-Za-z0-9]{6}")
        private val prefs by lazy { StorageProvider.openPreferences("video_code") }

        /** The code on the clipboard, or null when the clip is not a video code. */
        @JvmStatic
        fun readCode(context: Context): String? {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return null
            val clip = clipboard.primaryClip ?: return null
            if (clip.itemCount == 0) return null
            val text = clip.getItemAt(0).coerceToText(context)?.toString()?.trim() ?: return null
            return if (CODE.matches(text)) text else null
        }

        /** Keeps a code the user entered as seen, so the clipboard check does not remind of it. */
        @JvmStatic
        fun remember(code: String) {
            prefs.edit().putString("last_code", code).apply()
        }

        /** Shows the reminder for a code seen for the first time; true when it did. */
        @JvmStatic
        fun check(context: Context): Boolean {
            val code = readCode(context) ?: return false
            if (code == prefs.getString("last_code", null)) return false
            prefs.edit().putString("last_code", code).apply()
            Toast.makeText(context, R.string.service_template_clipboard_video_code_remind, Toast.LENGTH_LONG).show()
            return true
        }
    }
}
