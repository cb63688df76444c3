/*
 * Shows a notice's line of text, built from its type's string resource and the sender's name, and
 * hides the line when the type is null or UNKNOWN.
 */
package app.h2.notice.view

import a.a.a.messages.StringResources
import a.a.a.messages.ViewIds
import app.notice.model.Notice
import app.notice.model.NoticeType
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.util2.ResourceUtils
import android.content.res.ColorStateList
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.TextView

class NoticeContentPresenter() : RecyclerPresenter<Notice>() {
    private val contentView: TextView by MiscUtils.lazyView(this, ViewIds.content_view)

    override fun onBind2(item: Notice, holderContext: ItemViewHolder.HolderContext) {
        val type = item.type
        if (type != null && type != NoticeType.UNKNOWN) {
            contentView.visibility = View.VISIBLE
            // The spans below assume the formatted text starts with the user name. For example, a
            // name of length 4 gets the medium span over 0..4 and the regular span from 4 to the
            // end of the text.
            val text = ResourceUtils.getString(type.textId, item.userName)
            contentView.text = SpannableStringBuilder(text).apply {
                // user name in medium black, the rest in the view's regular style
                val textColor = ColorStateList.valueOf(android.graphics.Color.BLACK)
                // Style 0 is normal, and the size keeps the view's current pixel text size, so
                // only the font family and color differ.
                val boldSpan = TextAppearanceSpan(ResourceUtils.getString(StringResources.font_family_medium), 0, contentView.textSize.toInt(), textColor, null)
                setSpan(boldSpan, 0, item.userName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                val normalSpan = TextAppearanceSpan(ResourceUtils.getString(StringResources.font_family_regular), 0, contentView.textSize.toInt(), contentView.textColors, null)
                setSpan(normalSpan, item.userName.length, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        } else {
            // UNKNOWN has textId 0 and no text to format, so it is hidden like a null type.
            contentView.visibility = View.GONE
        }
    }
}
