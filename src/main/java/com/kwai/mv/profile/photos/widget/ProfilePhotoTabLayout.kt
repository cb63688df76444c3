/*
 * Tab strip for the profile photo pages that makes every tab share the width equally and use text
 * of size 14 in a medium font.
 */
package com.kwai.mv.profile.photos.widget

import a.a.a.p1.followtabs.TabStyler
import app.profile.ResourceIds
import app.ui.tabs.widget.DotTextView
import app.util2.ResourceUtils

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout

import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip

class ProfilePhotoTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PagerSlidingTabStrip(context, attrs, defStyleAttr) {

    override fun notifyTabAdded(
        position: Int,
        newTab: DotTextView,
        layoutParams: LinearLayout.LayoutParams
    ) {
        (tabAddedListener as TabStyler?)?.onTabAdded(position, newTab, layoutParams)
        // These settings are applied after the styler listener runs, so they override any weight,
        // size or font it set.
        layoutParams.weight = 1f
        newTab.textSize = 14f
        newTab.setTypeface(
            Typeface.create(ResourceUtils.getString2(ResourceIds.font_family_medium),
            Typeface.NORMAL))
    }
}
