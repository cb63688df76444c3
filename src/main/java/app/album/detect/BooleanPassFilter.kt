/*
 * Passes items that are true; a non-Boolean item throws ClassCastException.
 */
package app.album.detect

import io.reactivex.functions.Predicate

object BooleanPassFilter : Predicate<Any> {
    override fun test(t: Any): Boolean {
        return t as Boolean
    }
}
