/*
 * Gives every tab added to the strip weight 1 and centered text, so the tabs share the row
 * equally.
 */
package a.a.a.p1.followtabs

import android.view.Gravity
import android.widget.LinearLayout
import app.ui.tabs.widget.DotTextView
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip

internal object TabStyler : PagerSlidingTabStrip.TabAddedListener {
  fun onTabAdded(position: Int, tabView: DotTextView?, params: LinearLayout.LayoutParams?) {
    params?.weight = 1f
    tabView?.gravity = Gravity.CENTER
    tabView?.layoutParams = params
  }
}
