/*
 * A tab strip in scroll mode 1. Each newly added tab is first passed to the attached TabStyler,
 * then forced to text size 20 in bold.
 */
package com.kwai.mv.home.photo.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import a.a.a.p1.followtabs.TabStyler
import app.ui.tabs.widget.DotTextView
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip

class PhotoTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : PagerSlidingTabStrip(context, attrs, defStyle) {
    init {
        setScrollMode(1)
    }

    override fun notifyTabAdded(position: Int, tabView: DotTextView, lp: LinearLayout.LayoutParams) {
        // Let the attached styler adjust the tab first
        val decorator = tabAddedListener
        // Any listener set here must be a TabStyler, because the unchecked cast throws
        // ClassCastException otherwise.
        if (decorator != null) {
            (decorator as TabStyler).onTabAdded(position, tabView, lp)
        }
        // These run after the styler, so they override any size or typeface it chose.
        tabView.setTextSize(20f)
        tabView.setTypeface(Typeface.DEFAULT_BOLD)
    }
}
