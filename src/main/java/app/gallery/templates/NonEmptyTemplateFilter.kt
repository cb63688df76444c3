/*
 * Passes only responses whose data is present with a non-null, non-empty list, which the mapper's
 * !! relies on.
 */
package app.gallery.templates

import app.model2.MvTemplate
import app.net.response.PagedResponse
import io.reactivex.functions.Predicate

object NonEmptyTemplateFilter : Predicate<PagedResponse<MvTemplate>> {
  override fun test(response: PagedResponse<MvTemplate>): Boolean {
    val data = response.data
    return data != null && !data.list.isNullOrEmpty()
  }
}
