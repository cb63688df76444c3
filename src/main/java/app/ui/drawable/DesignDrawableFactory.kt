/*
 * Builds tinted drawables from drawable resources, using fixed colors from ColorRes. The selector
 * methods tint the same resource twice and pair the copies in a CheckableStateDrawable, with the
 * dimmer or grayer copy first and the full-contrast copy second. The other methods return a single
 * copy.
 */
package app.ui.drawable

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat
import app.dimens.ColorRes
import app.drawable.CheckableStateDrawable
import app.drawable.TintedStateDrawable
import app.util2.ResourceUtils

object DesignDrawableFactory {

    fun createWhiteSelector(drawableId: Int): Drawable {
        val color = ResourceUtils.getColor(ColorRes.color_ffffff)
        val colorAlpha = ResourceUtils.getColor(ColorRes.color_ffffff_alpha_50)
        return CheckableStateDrawable(
            createTintedDrawable(drawableId, colorAlpha),
            createTintedDrawable(drawableId, color)
        )
    }

    /**
     * Returns a single copy in half-transparent white, the same tint as the first drawable in
     * createWhiteSelector.
     */
    fun createAlphaDrawable(drawableId: Int): Drawable {
        val colorAlpha = ResourceUtils.getColor(ColorRes.color_ffffff_alpha_50)
        return createTintedDrawable(drawableId, colorAlpha)
    }

    fun createGraySelector(drawableId: Int): Drawable {
        val black = ResourceUtils.getColor(ColorRes.color_121212)
        val gray = ResourceUtils.getColor(ColorRes.color_9e9e9e)

        return CheckableStateDrawable(
            createTintedDrawable(drawableId, gray),
            createTintedDrawable(drawableId, black)
        )
    }

    /** The resource's drawable, mutated so its state is not shared with other users of it. */
    fun createDrawable(drawableId: Int): Drawable = ResourceUtils.getDrawable(drawableId).mutate()

    fun createTintedDrawable(drawableId: Int, color: Int): Drawable {
        // mutate is needed so the tint applies only to this copy and not to other drawables loaded
        // from the same resource.
        val drawable = ResourceUtils.getDrawable(drawableId).mutate()
        val drawableWrap = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(drawableWrap, color)
        return TintedStateDrawable(drawableWrap, 0, false)
    }
}
