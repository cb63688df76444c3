/*
 * Shares one lazily created Gson instance across callers.
 */
package app.push.log

import com.google.gson.Gson

object GsonProvider {

    private val GSON by lazy { Gson() }

    fun getGson(): Gson {
        return GSON
    }
}
