/*
 * Builds clickable keyword tags for search as single-line TextViews. Their padding, colours and
 * text size are picked once from the theme flag and kept in companion fields that the shared
 * factory reads. Each tag is measured before attachment so its rounded background can be sized
 * from its own height. Tapping a tag logs the click when the keyword is non-empty and posts the
 * keyword on the default EventBus.
 */
package app.search.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.AppConfig
import app.analytics.Analytics
import app.drawable.RoundRectStateDrawable
import app.drawable2.ColorRes
import app.profile.album.MiscUtils
import app.search.event.SearchHistoryOrHotKeywordEvent
import org.greenrobot.eventbus.EventBus

class TagStyle
{
    companion object
    {
        // One shared factory; it holds no state of its own.
        val factory = TagFactory()

        var paddingHor = 0

        var paddingVer = 0

        var bgColor = 0

        var textSize = 0f

        var textColor = 0

        // Runs once, when the companion is first used, so a later theme change in the same process
        // does not restyle new tags.
        init
        {
            if (AppConfig.isLightTheme)
            {
                paddingHor = MiscUtils.dpToPx(16f)
                paddingVer = MiscUtils.dpToPx(8f)
                bgColor = ColorRes.color_efefef
                // Read as sp by the TextView textSize setter.
                textSize = 12f
                textColor = Color.parseColor("#757575")
            }
            else
            {
                paddingHor = MiscUtils.dpToPx(14f)
                paddingVer = MiscUtils.dpToPx(6f)
                bgColor = ColorRes.color_4d32548a
                textSize = 14f
                textColor = Color.WHITE
            }
        }
    }

    class TagFactory
    {
        fun createTagView(context: Context, keyword: String, source: String): View
        {
            val tagView = TextView(context)
            tagView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            tagView.text = keyword
            tagView.setTextColor(textColor)
            tagView.textSize = textSize
            tagView.setPadding(paddingHor, paddingVer, paddingHor, paddingVer)
            tagView.maxLines = 1
            tagView.ellipsize = TextUtils.TruncateAt.END
            tagView.gravity = Gravity.CENTER_VERTICAL
            // UNSPECIFIED in both directions gives the natural size from text, text size and
            // padding, without a parent.
            tagView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val height = tagView.measuredHeight

            // A radius of half the height makes the ends fully round; for example, a measured
            // height of 40 px gives a radius of 20 px.
            tagView.background = RoundRectStateDrawable(bgColor, height / 2)
            tagView.setOnClickListener(TagClickListener(keyword, tagView, source))
            return tagView
        }

        private class TagClickListener(private val keyword: String, label: TextView, private val source: String) : View.OnClickListener
        {

            override fun onClick(view: View?)
            {
                // Empty keywords skip the analytics log but still post the event.
                if (keyword.isNotEmpty())
                {
                    Analytics.analytics.logClick("Click", "SearchTemplate", mapOf("keyword" to keyword, "source" to source))
                }
                // Whatever handles the search is left to EventBus subscribers of this event.
                EventBus.getDefault().post(SearchHistoryOrHotKeywordEvent(keyword))
            }
        }
    }
}
