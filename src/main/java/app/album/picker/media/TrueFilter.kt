/*
 * Passes an item only when it is the Boolean true; a non-Boolean item makes the cast throw.
 */
package app.album.picker.media

import io.reactivex.functions.Predicate

object TrueFilter : Predicate<Any> {
  override fun test(it: Any): Boolean {
    return it as Boolean
  }
}
