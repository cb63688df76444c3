/*
 * Lets the mask-list stream pass only responses whose data is not null.
 */
package app.feed.view

import app.mv.mask.model.Mask
import app.net.response.ListResponse
import io.reactivex.functions.Predicate

object MaskHasDataFilter : Predicate<ListResponse<Mask>> {
  override fun test(t: ListResponse<Mask>): Boolean = t.data != null
}
