package app.common.util

import android.net.Uri

/**
 * Reads query parameters of a deep link, giving the default when the link or the parameter is
 * missing or the value is not of the asked type.
 */
object UriUtils {

    @JvmStatic
    fun getQueryParameter(uri: Uri?, key: String, defaultValue: String): String {
        return uri?.getQueryParameter(key) ?: defaultValue
    }

    @JvmStatic
    fun getQueryParameter(uri: Uri?, key: String, defaultValue: Long): Long {
        return uri?.getQueryParameter(key)?.toLongOrNull() ?: defaultValue
    }
}
