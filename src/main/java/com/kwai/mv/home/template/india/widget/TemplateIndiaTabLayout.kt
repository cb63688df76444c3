/*
 * A scrolling tab strip in which the selected tab becomes a rounded, filled pill with a medium
 * font. Unselected tabs have no background and the default typeface. setCurrentTab clears the old
 * tab's styling before styling the new one and handing the change to the base class. Each added
 * tab gets fixed padding, size and a top-aligned 25dp height. Dimensions and the colour are
 * computed once in the companion and shared by all instances.
 */
package com.kwai.mv.home.template.india.widget

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import a.a.a.p1.followtabs.TabStyler
import app.dimens.ColorRes
import app.dimens.StringIds
import app.profile.album.MiscUtils
import app.ui.tabs.widget.DotTextView
import app.util2.ResourceUtils
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip

class TemplateIndiaTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : PagerSlidingTabStrip(context, attrs, defStyle) {
    init {
        setScrollMode(1)
    }

    fun setTabSelected(position: Int, selected: Boolean) {
        // An out-of-range position or a child that is not a DotTextView yields null, so nothing
        // changes.
        val tabView = tabsContainer.getChildAt(position) as? DotTextView
        if (tabView != null) {
            if (selected) {
                val backgroundDrawable = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    // An 18dp radius on a 25dp-tall tab rounds the ends almost fully.
                    cornerRadius = TemplateIndiaTabLayout.cornerRadius.toFloat()
                    setColor(selectedBackgroundColor)
                }
                tabView.background = backgroundDrawable
                tabView.typeface = Typeface.create(
                    ResourceUtils.getString(StringIds.font_family_medium), Typeface.NORMAL
                )
            } else {
                tabView.background = null
                tabView.typeface = Typeface.DEFAULT
            }
        }
    }

    override fun setCurrentTab(position: Int) {
        // This is read before super.setCurrentTab updates it, so it still holds the old tab; -1
        // means none was selected.
        val selectedTab = this.selectedTab
        if (selectedTab != -1) {
            setTabSelected(selectedTab, false)
        }
        setTabSelected(position, true)
        super.setCurrentTab(position)
    }

    override fun notifyTabAdded(position: Int, tabView: DotTextView, lp: LinearLayout.LayoutParams) {
        // Let the attached styler adjust the tab first
        val decorator = tabAddedListener
        if (decorator != null) {
            (decorator as TabStyler).onTabAdded(position, tabView, lp)
        }
        // Tabs get 10dp on each side and 1dp top and bottom, and sit 4dp below the top.
        tabView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        tabView.setTextSize(15f)
        lp.gravity = Gravity.TOP
        lp.topMargin = MiscUtils.dpToPx(4f)
        lp.height = MiscUtils.dpToPx(25f)
    }

    /**
     * These are built when the companion first loads, using the resources available then.
     */
    companion object {
        val horizontalPadding = MiscUtils.dpToPx(10f)
        val verticalPadding = MiscUtils.dpToPx(1f)
        val cornerRadius = MiscUtils.dpToPx(18f)
        val selectedBackgroundColor = ResourceUtils.getColor(ColorRes.color_ffffff)
    }
}
