/*
 * A tab strip that marks the selected tab bold and keeps the others in the medium font.
 * setCurrentTab unstyles the previous tab before styling the new one and then delegates to the
 * base class. Every added tab starts in the medium font at size 18, with end padding only. The tab
 * at index 1 can show a dot whose colour toggles between a notice colour and transparent.
 */
package com.kwai.mv.home.template.india.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import a.a.a.p1.followtabs.TabStyler
import app.dimens.ColorRes
import app.dimens.StringIds
import app.profile.album.MiscUtils
import app.ui.tabs.widget.DotTextView
import app.util2.ResourceUtils
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip

class TemplateLibraryTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : PagerSlidingTabStrip(context, attrs, defStyle) {
    fun setTabSelected(position: Int, selected: Boolean) {
        // Returns null, and so does nothing, for an out-of-range position or a child that is not a
        // DotTextView.
        val tabView = tabsContainer.getChildAt(position) as? DotTextView
        if (tabView != null) {
            if (selected) {
                tabView.typeface = Typeface.DEFAULT_BOLD
            } else {
                tabView.typeface = Typeface.create(
                    ResourceUtils.getString(
                        StringIds.font_family_medium
                    ), Typeface.NORMAL
                )
            }
        }
    }

    override fun setCurrentTab(position: Int) {
        // Read before super.setCurrentTab changes it, so it names the old tab; -1 means there was
        // none.
        val selectedTab = this.selectedTab
        if (selectedTab != -1) {
            setTabSelected(selectedTab, false)
        }
        setTabSelected(position, true)
        super.setCurrentTab(position)
    }

    fun setRedDot(show: Boolean) {
        // Only index 1 carries the dot; with fewer than two tabs the safe calls do nothing. A view
        // there that is not a DotTextView throws ClassCastException.
        val libraryTab = getTabView(1) as DotTextView?
        if (show) {
            libraryTab?.setDotColor(redDotColor)
        } else {
            // The dot is hidden by making it transparent rather than removing it.
            libraryTab?.setDotColor(Color.TRANSPARENT)
        }
    }

    override fun notifyTabAdded(position: Int, tabView: DotTextView, lp: LinearLayout.LayoutParams) {
        // Let the attached styler adjust the tab first
        val decorator = tabAddedListener
        if (decorator != null) {
            (decorator as TabStyler).onTabAdded(position, tabView, lp)
        }
        // Only end spacing is added (6dp), and font padding is dropped so the text sits tight.
        tabView.setPaddingRelative(0, 0, endPadding, 0)
        tabView.setIncludeFontPadding(false)
        tabView.setTextSize(18f)
        // New tabs look unselected until setCurrentTab styles one bold.
        tabView.typeface = Typeface.create(
            ResourceUtils.getString(
                StringIds.font_family_medium
            ), Typeface.NORMAL
        )
    }

    companion object {
        val redDotColor = ResourceUtils.getColor(ColorRes.notice_tip_bg_color)
        val endPadding = MiscUtils.dpToPx(6f)
    }
}
