/*
 * Unwraps the response's list and returns a new list sorted by descending order. The !! relies on
 * NonEmptyTemplateFilter running first.
 */
package app.gallery.templates

import app.model2.MvTemplate
import app.net.response.PagedResponse
import io.reactivex.functions.Function

object TemplateListMapper : Function<PagedResponse<MvTemplate>, List<MvTemplate>> {
  override fun apply(response: PagedResponse<MvTemplate>): List<MvTemplate> {
    val list = response.data!!.list
    return list.sortedWith(TemplateOrderComparator())
  }
}
