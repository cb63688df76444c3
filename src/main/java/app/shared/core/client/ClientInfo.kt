package app.shared.core.client

import android.os.Build

/** The device as web pages see it in the user agent: "Android <release>; <maker> <model>". */
object ClientInfo {
    @JvmStatic
    fun summary(): String = "Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL}"
}
