/*
 * Replaces the list's error display with one of two lazily inflated tips. A NotLoginException gets
 * a tip whose retry leads to login, and any other error gets a plain retry tip. Each tip is
 * inflated once and reused, and every show or hide first unwraps both.
 */
package a.a.a.blacklist

import android.view.View
import app.list.recycler.BaseListFragment
import app.list.state.LoadStateHelper
import app.profile.album.MiscUtils
import app.watermark.view.WatermarkHelper2

class BlacklistStatusHandler(fragment: BaseListFragment<*>) : LoadStateHelper(fragment) {
  /**
   * Both stay null until their kind of error first occurs.
   */
  private var defaultErrorView: View? = null
  private var blacklistErrorView: View? = null

  fun onReset() {
  }

  /**
   * Unwraps only tips that have been inflated, so it is harmless before any error.
   */
  fun hideErrorViews() {
    defaultErrorView?.let {
      WatermarkHelper2.unwrapView(recyclerView, it!!)
    }
    blacklistErrorView?.let {
      WatermarkHelper2.unwrapView(recyclerView, it!!)
    }
  }

  override fun showError(error: Boolean, throwable: Throwable?) {
    if (error) {
      // Clearing first leaves at most one tip wrapped around the list.
      hideErrorViews()
      // A missing login gets its own tip whose retry asks the user to log in
      if (throwable is NotLoginException) {
        if (blacklistErrorView == null) {
          val context = recyclerView.context
          blacklistErrorView = MiscUtils.inflateLayout(context, BlacklistLayoutResources.layout_blacklist_error_tip)
          blacklistErrorView!!.findViewById<View>(IdRes.retry_view)!!.setOnClickListener(LoginRetryListener(this))
        }
        WatermarkHelper2.wrapView(recyclerView, blacklistErrorView)
      } else {
        if (defaultErrorView == null) {
          val context = recyclerView.context
          defaultErrorView = MiscUtils.inflateLayout(context, BlacklistLayoutResources.layout_default_error_tip)
          defaultErrorView!!.findViewById<View>(IdRes.retry_view)!!.setOnClickListener(DefaultRetryListener(this))
        }
        WatermarkHelper2.wrapView(recyclerView, defaultErrorView)
      }
    }
  }

  // A load that succeeds removes either tip, which the base class does not know of.
  override fun hideError() {
    hideErrorViews()
  }
}
