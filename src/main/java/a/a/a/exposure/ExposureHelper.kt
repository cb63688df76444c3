/*
 * Wires exposure tracking onto a list fragment's RecyclerView. attach builds a tracker around the
 * logger and a scanner around that tracker. It then keeps the scanner's pre-draw listener
 * registered only while the RecyclerView is attached to a window.
 */
package a.a.a.exposure

import android.view.View
import app.list.recycler.BaseListFragment

/**
 * 曝光主逻辑
 */
internal  class ExposureHelper {


  companion object {

    fun <T : Exposable> attach(fragment: BaseListFragment<*>, logger: ExposureLogger<T>, enabled: Boolean = false) {
      // Throws if the fragment has no RecyclerView yet, so attach must run after the fragment's
      // view exists.
      val recyclerView = fragment.recyclerView!!
      val tracker = ExposureTracker(logger, enabled)
      val scanner = ExposureScanner<T>(tracker)
      scanner.mRecyclerView = recyclerView
      // The attached flag keeps the listener from being added twice when both this path and the
      // attach-state callback run.
      if (!scanner.attached) {
        scanner.mRecyclerView.viewTreeObserver.addOnPreDrawListener(scanner.preDrawListener);
        scanner.attached = true
      }
      recyclerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
          if (!scanner.attached) {
            scanner.mRecyclerView.viewTreeObserver.addOnPreDrawListener(scanner.preDrawListener)
            scanner.attached = true
          }
        }

        override fun onViewDetachedFromWindow(v: View) {
          // Detaching drops the listener so no scans run off-window; a later re-attach adds it
          // again.
          scanner.mRecyclerView.viewTreeObserver.removeOnPreDrawListener(scanner.preDrawListener)
          scanner.attached = false
        }
      })
      // When tracking is not enabled, the tracker is also stored as an extra in the fragment's
      // data store.
      if(!enabled) {
        fragment.dataStore.putExtra(666, tracker);
      }
    }
  }

}
