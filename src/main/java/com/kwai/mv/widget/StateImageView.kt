/*
 * Image view that wraps each non-null image in a tinted state drawable through its
 * setImageDrawable override. When the base constructor set no image, init builds one from the
 * custom normal and selected sources.
 */
package com.kwai.mv.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.drawable.CheckableStateDrawable
import app.drawable.TintedStateDrawable

class StateImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        if (drawable == null) {
            val defaultDrawable = context.obtainStyledAttributes(attrs, R.styleable.StateImageView)
            val sourceNormalDrawable = defaultDrawable.getDrawable(R.styleable.StateImageView_sivNormalSrc)
            val sourceSelectDrawable = defaultDrawable.getDrawable(R.styleable.StateImageView_sivSelectSrc)

            // If both sources are set, the result is a checkable drawable that switches between
            // them; a normal source alone gives a tinted drawable; a selected source alone, or
            // neither, leaves the view empty.
            if (sourceNormalDrawable != null && sourceSelectDrawable != null) {
                val stateDrawable = CheckableStateDrawable(sourceNormalDrawable, sourceSelectDrawable)
                setImageDrawable(stateDrawable)
            } else if (sourceNormalDrawable != null) {
                val iconDrawable = TintedStateDrawable(sourceNormalDrawable, 0, 0, true)
                setImageDrawable(iconDrawable)
            }

            // Recycled only inside this branch, because the attributes are obtained only when no
            // image was already set.
            defaultDrawable.recycle()
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        // Every non-null drawable is wrapped in TintedStateDrawable, including the ones set in
        // init. Null passes through unwrapped to clear the image.
        val tempDrawable = if (drawable == null) {
            drawable
        } else {
            TintedStateDrawable(drawable, 0, 0, true)
        }
        super.setImageDrawable(tempDrawable)
    }
}
