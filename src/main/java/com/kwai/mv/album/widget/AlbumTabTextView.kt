/*
 * A tab label that switches between a medium typeface and the default one as its selection
 * changes, and dims its end compound drawable when unselected. Styling is applied only when the
 * selection actually flips.
 */
package com.kwai.mv.album.widget

import app.album.picker.StringRes
import app.util2.ResourceUtils
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

class AlbumTabTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Built once per view from the font family name held in a string resource.
     */
    @JvmField
    val mediumTypeface = Typeface.create(
        ResourceUtils.getString(StringRes.font_family_medium),
        Typeface.NORMAL
    )

    init {
        // Views start unselected, so this call counts as a change and applies the medium typeface
        // at once.
        isSelected = true
    }

    override fun setSelected(selected: Boolean) {
        // Compared before super runs, since afterwards isSelected already equals selected.
        val isChanged = isSelected != selected
        super.setSelected(selected)
        if (isChanged) {
            // The end drawable is fully opaque when selected and 80% opaque otherwise.
            if (selected) {
                typeface = mediumTypeface
                // Index 2 is the right-hand drawable; the alpha becomes 255 here and round(204.0)
                // = 204 below.
                compoundDrawables[2]?.alpha = Math.round(1.0f * 255.0f)
            } else {
                typeface = Typeface.DEFAULT
                compoundDrawables[2]?.alpha = Math.round(0.8f * 255.0f)
            }
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
    }
}
