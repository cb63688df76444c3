/*
 * Logs a Scroll analytics click on every bind. The event carries the template id, llsId, and how
 * many positions the list moved since the last bound item.
 */
package app.gallery.templates

import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Analytics
import app.model2.MvTemplate
import app.mvp.presenter.Presenter

class ScrollTracker : Presenter<MvTemplate, GalleryItem>() {
  var scrollState = RecyclerView.SCROLL_STATE_IDLE
  var lastPosition = -1

  override fun onBind2(model: MvTemplate, context: GalleryItem) {
    if (!dataBound) {
      val recyclerView = context.fragment.recyclerView!!
      recyclerView.addOnScrollListener(ScrollListener(this))
    }
    // The count is zero while the list is idle. Otherwise it is the distance from the last bound
    // position: going from 3 to 5 gives 2, and scrolling back gives a negative number.
    val scrollCount = if (scrollState == RecyclerView.SCROLL_STATE_IDLE) 0 else context.position - lastPosition
    val properties = ArrayMap<String, Any?>()
    properties["templateId"] = model.id
    properties["llsid"] = model.llsId
    properties["scrollCount"] = scrollCount
    Analytics.analytics.logClick("Scroll", "SelectTemplate", properties)
    // the message is built but not logged
    val message = "gallery scroll $scrollCount"
    lastPosition = context.position
  }
}
