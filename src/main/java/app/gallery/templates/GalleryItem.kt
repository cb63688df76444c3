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
  // position, the bound item's adapter position that ScrollTracker subtracts, is the holder's own
}
