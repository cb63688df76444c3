/*
 * Keeps only true values; a non-Boolean emission throws ClassCastException.
 */
package a.a.a.webbridge.functions

import io.reactivex.functions.Predicate

internal object TrueFilter : Predicate<Any> {

  override fun test(o: Any): Boolean {
    return o as Boolean
  }
}
