/*
 * Builds a horizontal strip of local-music tabs, each with a name label and one indicator view
 * that both fades in and out and rotates as a category arrow. Clicking another tab collapses any
 * open category, fades the old indicator out and the new one in, and reports the selection.
 * Clicking the selected tab again toggles its category by rotating the arrow. An animating flag
 * drops clicks until the started animation ends, and each change is reported to every TabListener
 * in listeners.
 */
package com.kwai.mv.music.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import app.mv.core.music.R
import app.mv.core.music.tab.CategoryArrowListener
import app.mv.core.music.tab.TabFadeInListener
import app.mv.core.music.tab.TabFadeOutListener

class LocalMusicTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val listeners = mutableListOf<TabListener>()
    /**
     * The tab whose name is bold and whose indicator is visible; it is null until a tab is added
     * as selected or is clicked.
     */
    private var selectedTab: View? = null
    /**
     * Refers to the selected tab only; switching tabs collapses it first, so at most one category
     * is open at a time.
     */
    private var categoryExpanded = false
    /**
     * Set on every accepted click, and it blocks further clicks until cleared. It is cleared when
     * the arrow or indicator animation started by the click ends.
     */
    private var animating = false

    fun addTab(tabName: String, selected: Boolean) {
        val inflater = LayoutInflater.from(context)
        val tabView = inflater.inflate(R.layout.local_music_tab_item, this, false)
        val tabNameView = tabView.findViewById<TextView>(R.id.tab_name)
        val indicatorView = tabView.findViewById<View>(R.id.tab_indicator)

        tabView.tag = tabName
        tabNameView.text = tabName
        tabNameView.typeface = Typeface.DEFAULT_BOLD
        val widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        // The name is measured while bold, so minWidth keeps the tab from narrowing when it
        // switches to the regular typeface.
        tabNameView.measure(widthSpec, heightSpec)
        tabNameView.minWidth = tabNameView.measuredWidth
        tabView.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                if (animating) {
                    return
                }
                animating = true
                // A click on the already selected tab toggles its category instead of changing the
                // selection.
                if (tabView == selectedTab) {
                    // 切换分类展示
                    if (categoryExpanded) {
                        hideCategory(tabView, tabName)
                    } else {
                        categoryExpanded = true
                        val arrowView = tabView.findViewById<View>(R.id.tab_indicator)
                        arrowView.rotation = 0f
                        // The arrow turns from 0 to -180 degrees, and animating is cleared only
                        // when that rotation ends.
                        arrowView.animate()
                            .setListener(CategoryArrowListener(this@LocalMusicTabLayout))
                            .withEndAction { animating = false }
                            .rotation(-180f)
                            .start()
                        Log.i(LIB_TAG, "show category of tab: $tabName")
                        listeners.forEach {
                            it.onCategoryShown(tabName)
                        }
                    }
                    // Returning here keeps a toggle from falling through to the reselect path and
                    // calling onTabSelected again.
                    return
                }
                // Collapse the open category on the old tab before the selection moves away from
                // it.
                if (categoryExpanded) {
                    selectedTab?.let {
                        val preTabName = it.tag as String
                        hideCategory(it, preTabName)
                    }
                }
                // 切换选中的标签
                val previousTab = selectedTab
                selectedTab = tabView
                previousTab?.let {
                    val oldTabName = it.findViewById<TextView>(R.id.tab_name)
                    val oldIndicator = it.findViewById<View>(R.id.tab_indicator)
                    oldTabName.typeface = Typeface.DEFAULT
                    oldIndicator.alpha = 1f
                    oldIndicator.animate()
                        .setListener(TabFadeOutListener(this@LocalMusicTabLayout))
                        .alpha(0f)
                        .start()
                }
                val newTabName = tabView.findViewById<TextView>(R.id.tab_name)
                val newIndicator = tabView.findViewById<View>(R.id.tab_indicator)
                newTabName.typeface = Typeface.DEFAULT_BOLD
                // The new indicator starts hidden and upright; the end of its fade-in clears
                // animating on this path.
                newIndicator.alpha = 0f
                newIndicator.rotation = 0f
                newIndicator.animate()
                    .setListener(TabFadeInListener(this@LocalMusicTabLayout))
                    .withEndAction { animating = false }
                    .alpha(1f)
                    .start()
                // Called with firstTime false, which separates a click from the initial selection
                // made in addTab.
                selectTab(tabName, false)
            }

        })
        addView(tabView)
        // A tab added as selected takes the selection without animation. It resets the previous
        // tab directly and notifies listeners with firstTime true.
        if (selected) {
            selectedTab?.let {
                val oldTabName = it.findViewById<TextView>(R.id.tab_name)
                oldTabName.typeface = Typeface.DEFAULT
                val oldIndicator = it.findViewById<View>(R.id.tab_indicator)
                oldIndicator.alpha = 0f
                oldIndicator.rotation = 0f
            }
            selectedTab = tabView
            tabNameView.typeface = Typeface.DEFAULT_BOLD
            indicatorView.alpha = 1f
            indicatorView.rotation = 0f
            selectTab(tabName, true)
        } else {
            tabNameView.typeface = Typeface.DEFAULT
            indicatorView.alpha = 0f
        }
    }

    /**
     * Marks the category closed at once, but animating stays set until the arrow's rotation from
     * -180 back to 0 ends.
     */
    fun hideCategory(view: View, tabName: String) {
        categoryExpanded = false
        val arrowView = view.findViewById<View>(R.id.tab_indicator)
        arrowView.rotation = -180f
        arrowView.animate()
            .setListener(object : AnimatorListenerAdapter() {

                override fun onAnimationEnd(animation: Animator) {
                    animating = false
                }

            })
            .rotation(0f)
            .start()
        Log.i(LIB_TAG, "hide category of tab: $tabName")
        listeners.forEach {
            it.onCategoryHidden(tabName)
        }
    }

    /**
     * Logs the selection and forwards it to each listener in list order.
     */
    fun selectTab(tabName: String, firstTime: Boolean) {
        Log.i(LIB_TAG, "select tab: $tabName")
        listeners.forEach {
            it.onTabSelected(tabName, firstTime)
        }
    }

    /**
     * Callbacks for selection changes and for the selected tab's category being shown or hidden.
     */
    interface TabListener {

        fun onTabSelected(tabName: String, firstTime: Boolean)

        fun onCategoryShown(tabName: String)

        fun onCategoryHidden(tabName: String)

    }

    companion object {
        private const val LIB_TAG = "LocalMusicTabLayout"
    }

}
