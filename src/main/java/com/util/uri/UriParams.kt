package com.util.uri

import android.net.Uri

/** Reads query parameters of a deep link, with a default for a missing link or parameter. */
object UriParams {

    /** The parameter's text; [defaultValue] when the uri or the parameter is missing. */
    @JvmStatic
    fun getStringParam(uri: Uri?, key: String, defaultValue: String?): String? {
        return uri?.getQueryParameter(key) ?: defaultValue
    }

    /** The parameter as an int; [defaultValue] when it is missing or not a number. */
    @JvmStatic
    fun getIntParam(uri: Uri?, key: String, defaultValue: Int): Int {
        return getStringParam(uri, key, null)?.toIntOrNull() ?: defaultValue
    }
}
