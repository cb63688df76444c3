/*
 * Holds one item's exposure progress: whether its image has loaded and the item was seen, whether
 * it was logged and reported, load timings, and its adapter position.
 */
package a.a.a.exposure

import androidx.recyclerview.widget.RecyclerView

class ExposureItemState(

  @JvmField
  var ready: Boolean = false,
  var shown: Boolean = false,

  var logged: Boolean = false,
  var reported: Boolean = false,

  var startTime: Long = 0,
  var endTime: Long = 0,

  var position: Int = RecyclerView.NO_POSITION
) {

  fun markShown(shown: Boolean) {
    this.shown = shown
  }
}
