/*
 * Discards the incoming Boolean and always emits the path it was built with.
 */
package app.album.detect

import io.reactivex.functions.Function

class ReturnPathMapper(private val path: String) : Function<Boolean, String> {
    override fun apply(t: Boolean): String {
        return path
    }
}
