/*
 * Keeps per-item exposure state keyed by exposureId. Each state is logged once, when its item is
 * shown and its image has loaded, or as soon as it is shown when enabled is set. ExposureListener
 * drives the load side through onResourceStart and onResourceReady. ExposureScanner drives the
 * visibility side, and both paths end in tryLog.
 */
package a.a.a.exposure

import android.os.SystemClock
import app.home.gallery.TemplateGalleryAdapter

/**
 * 用于记录曝光
 */
class ExposureTracker<ITEM: Exposable>(val logger: ExposureLogger<ITEM>, val enabled: Boolean = false, val reporter: ExposureReporter? = null) {

  /**
   * Insertion-ordered. A null id is a valid key, so all items without an id share one state.
   */
  val states = LinkedHashMap<String?, ExposureItemState>()

  fun onResourceReady(item: ITEM) {
    // Ignored once the item is logged, because getState then returns null.
    getState(item.exposureId)?.let {
      it.ready = true
      // The duration runs from onResourceStart to here, e.g. start at 1000 ms and ready at 1350 ms
      // logs 350.
      it.endTime = SystemClock.elapsedRealtime()
      // log text is built but not written anywhere
      val logMessage = "onResourceLoadReady $item"
      tryLog(it, item)
    }
  }

  fun onResourceStart(item: ITEM) {
    getState(item.exposureId)?.let {
      // A new load clears ready and shown, so the item must be seen again after this load before
      // it logs.
      it.ready = false;
      it.shown = false;
      it.startTime = SystemClock.elapsedRealtime()
      val logMessage = "onResourceStart $item"
    }
  }

  fun getState(cid: String?): ExposureItemState? {
     var state = states[cid]
      if(state == null) {
        state = ExposureItemState();
        states[cid] = state;
      }
      // Creates the state on first use but returns null for logged items, so callers stop updating
      // them.
      return if(state.logged) null else state;
  }

  fun tryLog(state: ExposureItemState, item: ITEM) {
    if((enabled || state.ready) && state.shown && !state.logged) {
      val realPosition: Int
      if(reporter != null) {
        realPosition = (reporter as TemplateGalleryAdapter).getRealPosition(state.position)
      }else {
        realPosition = state.position
      }
      // In milliseconds. With enabled set and no load seen, both times stay 0, so the duration is
      // 0.
      val duration = (state.endTime - state.startTime).toInt()
      logger.logExposure(item, realPosition, duration)
      val logMessage = "log $item"
      state.logged = true
    }
  }
}
