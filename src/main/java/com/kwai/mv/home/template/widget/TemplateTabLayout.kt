/*
 * Draws each tab of the strip as a rounded pill whose fill shows selection. notifyTabAdded gives a
 * tab its padding, background, text size, typeface and height. setCurrentTab then recolors the old
 * and new tabs before the base class runs. The background choice per tab comes from TabsLoader by
 * tab position, and the companion's sizes and colors are shared by all instances.
 */
package com.kwai.mv.home.template.widget

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import com.kwai.mv.base.R
import app.template.tabs2.TabsLoader
import app.profile.album.dpToPx
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip
import app.ui.tabs.widget.DotTextView
import app.util2.ResourceUtils

/**
 * @Description: 模板样式的Tab
 */
class TemplateTabLayout @JvmOverloads constructor(
    context: Context, _attrs: AttributeSet? = null,
    _defStyleAttr: Int = 0
) : PagerSlidingTabStrip(context, _attrs, _defStyleAttr) {
    /**
     * These are resolved once, on first use of the companion. With the 32dp height set in
     * notifyTabAdded, a 16dp corner radius is half the height, so both ends of a tab are fully
     * round.
     */
    companion object{
         val tabPaddingHorizontal = dpToPx(16f)
         val tabPaddingVertical = dpToPx(6f)
         val tabCornerRadius = dpToPx(16f)
         val selectedTabColor =
            ResourceUtils.getColor(R.color.color_121212)
         val unselectedTabColor =
            ResourceUtils.getColor(R.color.color_efefef)
    }
    init {
        setScrollMode(1)
    }

    /**
     * position must index an existing DotTextView child of tabsContainer. Only a GradientDrawable
     * background is recolored; any other background keeps its look.
     */
    fun updateTabBackground(position: Int, isSelected: Boolean) {
        val tab = tabsContainer.getChildAt(position) as DotTextView
        if (isSelected) {
            val color = selectedTabColor
            if (tab.background is GradientDrawable) {
                (tab.background as GradientDrawable).setColor(color)
            }

        } else {
            val color = unselectedTabColor
            if (tab.background is GradientDrawable) {
                (tab.background as GradientDrawable).setColor(color)
            }
        }
    }

    /**
     * selectedTab still holds the previous selection until super runs, so the old tab is reset
     * first. -1 means nothing has been selected yet. If position equals selectedTab, the second
     * call re-selects it.
     */
    override fun setCurrentTab(position: Int) {
        if (selectedTab != -1) {
            updateTabBackground(selectedTab, false)
        }
        updateTabBackground(position, true)

        super.setCurrentTab(position)
    }

    override fun notifyTabAdded(position: Int, tab: DotTextView, lp: LinearLayout.LayoutParams) {
        /**外部定制tab**/
        super.notifyTabAdded(position, tab, lp)

        /**设置padding**/
        tab.setPadding(
            tabPaddingHorizontal,
            tabPaddingVertical,
            tabPaddingHorizontal,
            tabPaddingVertical
        )

        val tabs = TabsLoader.getTabs()
        /**设置背景**/
        val bd: Drawable
        // getOrNull gives null when the tab list is shorter than position, for example 3 tabs and
        // position 5, so such a tab gets the plain rounded background instead of failing.
        if (tabs.getOrNull(position)?.badge == 1) {
            bd = ResourceUtils.getDrawable(R.drawable.template_tab_text_bg)
        } else {
            bd = GradientDrawable()
            bd.shape = GradientDrawable.RECTANGLE
            bd.cornerRadius = tabCornerRadius.toFloat()
            bd.setColor(unselectedTabColor)
        }
        tab.background = bd
        /**设置文字大小**/
        tab.setTextSize(14F)
        /**设置字体**/
        tab.setTypeface(Typeface.create(ResourceUtils.getString(R.string.font_family_medium), Typeface.NORMAL))
        /**设置高度**/
        lp.height = dpToPx(32f)

    }

}
