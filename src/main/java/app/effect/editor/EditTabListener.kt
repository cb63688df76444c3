/*
 * Forwards TabLayout selections to EditEffectFragment.selectTab by tab position; unselect and
 * reselect events are ignored, so tapping the current tab again does nothing.
 */
package app.effect.editor

import com.google.android.material.tabs.TabLayout

class EditTabListener(private val fragment: EditEffectFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.apply { fragment.selectTab(position) }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
