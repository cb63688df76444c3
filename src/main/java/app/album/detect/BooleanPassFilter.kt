package app.album.detect

import d0.a.d0.Predicate

object BooleanPassFilter : Predicate<Any> {
    override fun test(t: Any?): Boolean {
        // Throws on null or non-Boolean input; false drops the value.
        return t as Boolean
    }
}
