package app.album.picker.media

import d0.a.d0.Predicate

object TrueFilter : Predicate<Any> {
  /**
   * Passes only a Boolean true; a non-Boolean input throws ClassCastException.
   */
  override fun test(it: Any): Boolean {
    return it as Boolean
  }
}
