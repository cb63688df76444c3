package app.gallery.templates

import app.net.response.PagedResponse
import io.reactivex.functions.Predicate

object NonEmptyTemplateFilter : Predicate<PagedResponse<PagedResponse.Page>> {
  override fun test(response: PagedResponse<PagedResponse.Page>): Boolean {
    val data = response.data
    // Drops responses with no data or an empty list, so TemplateListMapper's !! holds.
    return data != null && !data.list.isNullOrEmpty()
  }
}
