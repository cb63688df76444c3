/*
 * Builds plain colored backgrounds for avatars. The color comes from a fixed palette, chosen by
 * the id modulo the palette size, so the same id always gets the same color. A rectangle also gets
 * corner radii.
 */
package app

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import app.profile.album.MiscUtils

class AvatarColors {
    companion object {
        /**
         * Computed once, when the companion is first used, and shared by every drawable built
         * here.
         */
        val cornerRadius: Int = MiscUtils.dpToPx(4f)

        private val palette = listOf(
                Color.parseColor("#abb395"),
                Color.parseColor("#b2896f"),
                Color.parseColor("#b39d7a"),
                Color.parseColor("#b2a38d"),
                Color.parseColor("#92adb2"),
                Color.parseColor("#b2af94"),
                Color.parseColor("#adb37c"),
                Color.parseColor("#b29d9d"),
                Color.parseColor("#b3854d"),
                Color.parseColor("#b29149"),
                Color.parseColor("#b4998d"),
                Color.parseColor("#b8784d"),
                Color.parseColor("#b37b6d"),
                Color.parseColor("#c17160"),
                Color.parseColor("#92adb2"),
                Color.parseColor("#997b95"),
                Color.parseColor("#74b7a8"),
                Color.parseColor("#7982b9"),
                Color.parseColor("#67afcb"),
                Color.parseColor("#c78aba"))

        fun createDrawable(id: Int, shape: Int = GradientDrawable.RECTANGLE): Drawable {
            // With 20 entries, id 23 gives 23 % 20 = 3, the fourth color. The id must not be
            // negative, because Kotlin's % keeps the sign and -1 % 20 is -1, which is not a valid
            // index.
            @ColorInt val color = palette[id % palette.size]
            return GradientDrawable().apply {
                this@apply.shape = shape
                // Other shapes, such as OVAL, get only the fill color and no radii.
                if (shape == GradientDrawable.RECTANGLE) {
                    // Only the top corners are rounded
                    cornerRadii = floatArrayOf(
                            cornerRadius.toFloat(), cornerRadius.toFloat(),
                            cornerRadius.toFloat(), cornerRadius.toFloat(),
                            0f, 0f,
                            0f, 0f)
                }
                setColor(color)
            }
        }
    }
}
