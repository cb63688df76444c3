/*
 * Replaces the gallery's items with fetched templates merged into part of the current page. It
 * then resets the refreshing flag, pushes the merged list to the adapter, and scrolls to the bound
 * template.
 */
package app.gallery.templates

import app.home.gallery.GalleryPresenter
import app.home.gallery.TemplateGalleryFragment
import app.model2.MvTemplate
import io.reactivex.functions.Consumer

class TemplateListConsumer(
      private val presenter: NetworkReconnectPresenter,
      private val galleryList: GalleryPresenter,
      private val fragment: TemplateGalleryFragment
) : Consumer<List<MvTemplate>> {
  override fun accept(list: List<MvTemplate>) {
    val selection = presenter.contextObject!!.selection
    val gallery = selection.gallery
    // Nothing is kept unless the selection's gallery is marked refreshing. Otherwise the kept span
    // runs from the first to the last page item found in selection.templates; matches at 2 and 5
    // keep items 2 through 5.
    val currentList: List<MvTemplate> = if (!gallery.refreshing) {
      emptyList()
    } else {
      val samePage = gallery.items
      val sameIndex = samePage.indexOfFirst { it in selection.templates }
      if (sameIndex == -1) {
        emptyList()
      } else {
        val currentIndex = samePage.indexOfLast { it in selection.templates }
        if (currentIndex == -1) {
          emptyList()
        } else {
          val endIndex = currentIndex + 1
          samePage.subList(sameIndex, endIndex)
        }
      }
    }
    val mergedList = presenter.mergeTemplates(list, currentList)
    galleryList.items.clear()
    for (template in mergedList) {
      galleryList.items.add(template)
    }
    // With refreshing cleared, later checks in refreshIfVisible and onEvent stop at the
    // not-using-cache branch.
    galleryList.refreshing = false
    fragment.dataStore.setItems(mergedList)
    fragment.dataStore.notifyDataSetChanged()
    if (presenter.currentTemplate != null) {
      // indexOf gives -1 when the bound template is not in the merged list, and that value is
      // passed on to scrollToItem.
      val index = mergedList.indexOf(presenter.currentTemplate!!)
      fragment.scrollToItem(index)
    }
  }
}
