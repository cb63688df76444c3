/*
 * Copies every scroll state change into ScrollTracker, which reads it when counting scrolled
 * items.
 */
package app.gallery.templates

import androidx.recyclerview.widget.RecyclerView

class ScrollListener(private val gallery: ScrollTracker) : RecyclerView.OnScrollListener() {
  override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    gallery.scrollState = newState
  }
}
