/*
 * A tab strip that shows the selected tab's label in bold and resets the previous one to normal
 * whenever the current tab changes. Each added tab is first passed to the listener for styling,
 * then given a fixed text size and zero padding.
 */
package com.kwai.mv.album.media.net.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import a.a.a.p1.followtabs.TabStyler
import app.ui.tabs.widget.DotTextView
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip

class NetAlbumMediaTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PagerSlidingTabStrip(context, attrs, defStyleAttr) {

    init {
        setScrollMode(1)
    }

    /**
     * Children that are not DotTextView, or positions with no child, are ignored.
     */
    fun updateTabTypeface(position: Int, isSelected: Boolean) {
        (tabsContainer.getChildAt(position) as? DotTextView)?.apply {
            if (isSelected) {
                typeface = Typeface.DEFAULT_BOLD
            } else {
                typeface = Typeface.DEFAULT
            }
        }
    }

    override fun setCurrentTab(position: Int) {
        // selectedTab is read before super.setCurrentTab runs, so the old tab is reset first; -1
        // skips that step.
        if (selectedTab != -1) {
            updateTabTypeface(selectedTab, false)
        }
        updateTabTypeface(position, true)
        super.setCurrentTab(position)
    }

    override fun notifyTabAdded(position: Int, textView: DotTextView, lp: LinearLayout.LayoutParams) {
        (tabAddedListener as TabStyler?)?.onTabAdded(position, textView, lp)
        // Applied after the listener, so these values win over any size or padding it set.
        textView.apply {
            textSize = 14f
            setPadding(0, 0, 0, 0)
        }
    }
}
