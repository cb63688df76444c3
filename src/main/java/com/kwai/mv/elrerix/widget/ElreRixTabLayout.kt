/*
 * Tab strip that shows the selected tab in bold and every other tab it has styled in the default
 * typeface. It also passes each new tab to a TabStyler listener and then fixes the tab's text size
 * at 14.
 */
package com.kwai.mv.elrerix.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import a.a.a.p1.followtabs.TabStyler
import app.ui.tabs.widget.DotTextView
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip

class ElreRixTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PagerSlidingTabStrip(context, attrs, defStyleAttr) {

    init {
        setScrollMode(0)
    }

    override fun setCurrentTab(position: Int) {
        // Read before super.setCurrentTab runs, so this is still the previously selected tab, and
        // -1 means none was selected yet.
        val lastPosition = selectedTab
        if (lastPosition != -1) {
            updateTabTypeface(lastPosition, false)
        }
        updateTabTypeface(position, true)
        super.setCurrentTab(position)
    }

    override fun notifyTabAdded(position: Int, tab: DotTextView, params: LinearLayout.LayoutParams?) {
        if (tabAddedListener != null) {
            (tabAddedListener as TabStyler).onTabAdded(position, tab, params)
        }
        // Set after the styler has run, so it overrides any text size the styler chose.
        tab.textSize = 14f
    }

    private fun updateTabTypeface(position: Int, isSelected: Boolean) {
        // A missing child or a child that is not a DotTextView is left unchanged.
        val textView = tabsContainer.getChildAt(position) as? DotTextView
        textView?.apply {
            if (isSelected) {
                typeface = Typeface.DEFAULT_BOLD
            } else {
                typeface = Typeface.DEFAULT
            }
        }
    }
}
