/*
 * Click listener that passes gallery tab clicks to GalleryTabHolder.onGalleryTabClick.
 */
package app.home.tab

import android.view.View

class GalleryTabClickListener(val holder: GalleryTabHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        GalleryTabHolder.onGalleryTabClick(holder)
    }
}
