/*
 * On each pre-draw pass, finds which list rows are on screen and feeds them to an ExposureTracker.
 * The listener first checks the RecyclerView's visible area against the screen and reads the
 * visible position range from a linear or staggered layout manager. It then maps each position
 * through an optional header wrapper to a PresenterAdapter item and marks on-screen items as shown
 * so the tracker can log them. Items reported for the first time while their gallery selection is
 * refreshing are also added to that selection's template list. mRecyclerView must be set before
 * the first draw, and ExposureHelper manages attached.
 */
package a.a.a.exposure

import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.recycler.PresenterAdapter
import app.home.gallery.GalleryController
import app.home.gallery.TemplateGalleryAdapter
import app.recycler.HeaderFooterAdapter
import app.model2.MvTemplate
import app.profile.album.MiscUtils

internal class ExposureScanner<T : Exposable>(val tracker: ExposureTracker<T>) {

  /**
   * Must be assigned before the listener runs; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var mRecyclerView: RecyclerView

  /**
   * Span-sized buffer for staggered grid lookups, created on first use and reused on later passes.
   */
  var positions: IntArray? = null

  /**
   * True while preDrawListener is registered; ExposureHelper checks it to avoid double
   * registration.
   */
  var attached = false

  val preDrawListener: ViewTreeObserver.OnPreDrawListener

  /**
   * Scratch rect reused for the list's bounds and then each row's global visible bounds.
   */
  val visibleRect = Rect()

  /**
   * Real screen bounds, computed once at construction; visible rects are tested against it.
   */
  val screenRect: Rect

  init {
    val screenWidth = MiscUtils.getRealScreenWidth();
    val dm = DisplayMetrics()
    MiscUtils.getRealDisplayMetrics(dm);
    val screenHeight = dm.heightPixels;
    screenRect = Rect(0, 0, screenWidth, screenHeight);
    // Always returns true so drawing proceeds; the scan is only a side effect.
    preDrawListener = ViewTreeObserver.OnPreDrawListener {
      // The scan runs only when the adapter has items and the list's visible rect lies inside the
      // screen rect.
      val visibleFullScreen = if ((mRecyclerView.adapter?.itemCount ?: 0) > 0) {
        mRecyclerView.getGlobalVisibleRect(visibleRect);
        screenRect.contains(visibleRect)
      } else false
      if (visibleFullScreen) {
        var layoutManager = mRecyclerView.layoutManager
        // Any other layout manager throws. GridLayoutManager extends LinearLayoutManager, so it
        // takes the first branch.
        val range = when (layoutManager) {
          is LinearLayoutManager -> {
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            Pair(firstVisibleItemPosition, lastVisibleItemPosition)
          }
          is StaggeredGridLayoutManager -> {
            // Each span reports its own positions; min of the firsts and max of the lasts gives
            // one covering range, e.g. firsts [4,5] and lasts [9,10] give 4..10.
            val positions = positions ?: IntArray(layoutManager.spanCount).also { positions = it }
            layoutManager.findFirstVisibleItemPositions(positions)
            val firstVisibleItemPosition = positions.min()!!
            layoutManager.findLastVisibleItemPositions(positions)
            val lastVisibleItemPosition = positions.max()!!
            Pair(firstVisibleItemPosition, lastVisibleItemPosition)
          }
          else -> {
            throw IllegalArgumentException("$layoutManager is not supported!!")
          }
        }
        // Skips the pass only when both ends are NO_POSITION.
        if (range.first == RecyclerView.NO_POSITION && range.second == RecyclerView.NO_POSITION) {
          return@OnPreDrawListener true;
        }
        val wrappedAdapter = mRecyclerView.adapter ?: return@OnPreDrawListener true
        // Adapter positions count header rows, so an item's index is position minus headerCount,
        // e.g. with two headers position 5 is item 3.
        val adapter = if (wrappedAdapter is HeaderFooterAdapter) wrappedAdapter.wrapped else wrappedAdapter
        val headerCount = if (wrappedAdapter is HeaderFooterAdapter) wrappedAdapter.headerCount else 0
        if (adapter !is PresenterAdapter<*>) {
          throw IllegalArgumentException("$adapter is not supported!!")
        }
        val itemProvider = adapter as PresenterAdapter<*>
        for (cursor in range.first..range.second) {
          val item = itemProvider.getItem(cursor - headerCount)
          // Null items are skipped; a non-null item that is not Exposable throws.
          if (item == null) {
            continue
          } else if (item !is Exposable) {
            throw IllegalArgumentException("$item is not supported!!")
          }
          val layoutManager2 = mRecyclerView.layoutManager ?: continue
          // Positions without a bound view are skipped.
          val view = layoutManager2.findViewByPosition(cursor);
          if(view == null) {
            continue;
          }
          view.getGlobalVisibleRect(visibleRect);
          val show = screenRect.contains(visibleRect);
          if(show) {
            val photo = item as T;
            // State is created here if missing, so a row can be marked shown before its image load
            // has started.
            var state = tracker.states!![photo.exposureId]
            if(state == null) {
              state = ExposureItemState();
              tracker.states!![photo.exposureId] = state;
            }
            if(!state.shown) {
              // log text is built but not written anywhere
              val logMessage = "onResourceShown $photo"
            }
            // Set on every visible pass, which restores shown after onResourceStart clears it for
            // a new load.
            state.markShown(true)
            // Stored without headers; tryLog maps it through the reporter when logging.
            state.position = cursor - headerCount;
            // Logs only when the tracker's conditions hold: ready or enabled, shown, and not yet
            // logged.
            tracker.tryLog(state, photo);
            // reported is separate from logged, so this block runs once per state even before the
            // image is ready.
            if(state.shown && !state.reported) {
              val reporter = tracker.reporter;
              val realPosition: Int
              if(reporter != null) {
                realPosition = (reporter as TemplateGalleryAdapter).getRealPosition(state.position)
              }else {
                realPosition = state.position
              }
              val listener = tracker.logger.listener;
              if(listener != null) {
                // A non-null logger listener is cast to GalleryController.ExposureHandler and the
                // item to MvTemplate; other types throw ClassCastException.
                val real = listener as GalleryController.ExposureHandler
                val item = photo as MvTemplate
                val owner = real.owner;
                val galleryItem = owner.galleryItem;
                if(galleryItem != null) {
                  val selection = galleryItem.selection;
                  // Templates are collected only while the selection's gallery is refreshing.
                  if((selection != null) && selection.gallery.refreshing) {
                      selection.templates.add(item);
                  }
                }
              }
              state.reported = true
            }
          }else {
            val logMessage = "user can't see $item"
          }
        }
      }
      true;
    }
  }

}
