/*
 * Carries the activity, gallery fragment and template collector that the gallery presenters read.
 * It also holds the item's list position.
 */
package app.gallery.templates

import app.BaseActivity
import app.recycler.ItemViewHolder
import app.home.gallery.TemplateGalleryFragment
import app.home.gallery.template.TemplateCollector

class GalleryItem(
      val context: BaseActivity,
      val fragment: TemplateGalleryFragment,
      val selection: TemplateCollector
) : ItemViewHolder.HolderContext() {
  @get:JvmName("getGalleryPosition") // HolderContext.getPosition() is the holder's, unset here
  var position: Int = 0
}
