/*
 * A tab strip for popular music that shows the selected tab in bold and resets the tab that was
 * selected before it to the default typeface. Selecting a tab restyles the old tab, then the new
 * one, and only then lets the base strip switch. Each newly added tab is first passed to the
 * added-tab listener and then given a text size of 14 and zero padding.
 */
package com.kwai.mv.music.popular.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import a.a.a.p1.followtabs.TabStyler
import app.ui.tabs.widget.DotTextView
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip

class PopularMusicTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? =
    null, defStyle: Int = 0) : PagerSlidingTabStrip(context, attrs, defStyle) {
    init {
        this.setScrollMode(1)
    }

    override fun setCurrentTab(index: Int) {
        // 更新字体装饰
        val previousTabIndex = this.selectedTab
        if (previousTabIndex != -1) {
            updateTabTypeface(previousTabIndex, false)
        }
        updateTabTypeface(index, true)

        super.setCurrentTab(index)
    }

    fun updateTabTypeface(index: Int, highlight: Boolean) {
        // getChildAt returns null for an index past the end, so out-of-range indexes are skipped,
        // as are children that are not DotTextView.
        val tab = tabsContainer.getChildAt(index) as? DotTextView ?: return
        if (highlight) {
            tab.typeface = Typeface.DEFAULT_BOLD
        } else {
            tab.typeface = Typeface.DEFAULT
        }
    }

    override fun notifyTabAdded(position: Int, tabView: DotTextView?, tabLayoutParams: LinearLayout.LayoutParams?) {
        val listener = tabAddedListener
        (listener as TabStyler?)?.onTabAdded(position, tabView, tabLayoutParams)
        // This runs after the listener, so this size and padding override anything the listener
        // set.
        tabView!!.textSize = 14f
        tabView.setPadding(0, 0, 0, 0)
    }

}
