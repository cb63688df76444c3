/*
 * Classifies an image width and height into one of four fixed shapes. Each shape carries a
 * top-margin ratio, two corner radii and a Glide bitmap transformation that rounds its corners.
 * Each constant's isEqualTo tests an exact ratio through the shared compareAspectRatio. The
 * exception is the non-standard constant, which accepts any size and so acts as the catch-all.
 */
package app.social.interact

import com.bumptech.glide.load.Transformation
import android.graphics.Bitmap
import app.profile.album.MiscUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * By default there is no top margin and both radii are 8 dp, converted to pixels when the enum is
 * first loaded; each constant overrides only the values it passes.
 */
enum class AspectRatio(
    val marginTopRatio: Float = 0f,
    val topCornerRadius: Int = MiscUtils.dpToPx(8f),
    val bottomCornerRadius: Int = MiscUtils.dpToPx(8f)
) {

    AspectRatio9To16 {
        override fun isEqualTo(width: Int, height: Int): Boolean {
            return compareAspectRatio(width, height, 9, 16)
        }

        override fun getRoundedCornersTransform(): Transformation<Bitmap> {
            return RoundedCornersTransformation(topCornerRadius, 0, RoundedCornersTransformation.CornerType.ALL)
        }
    },

    /**
     * Square images keep the default 8 dp top radius and round only the top corners.
     */
    AspectRatio1To1(bottomCornerRadius = 0) {
        override fun isEqualTo(width: Int, height: Int): Boolean {
            return compareAspectRatio(width, height, 1, 1)
        }

        override fun getRoundedCornersTransform(): Transformation<Bitmap> {
            return RoundedCornersTransformation(topCornerRadius, 0, RoundedCornersTransformation.CornerType.TOP)
        }
    },

    /**
     * The positional arguments give a 0.2 top-margin ratio and zero radii, so this transform
     * rounds with a radius of 0.
     */
    AspectRatio16To9(0.2f, 0, 0) {
        override fun isEqualTo(width: Int, height: Int): Boolean {
            return compareAspectRatio(width, height, 16, 9)
        }

        override fun getRoundedCornersTransform(): Transformation<Bitmap> {
            return RoundedCornersTransformation(0, 0, RoundedCornersTransformation.CornerType.ALL)
        }
    },

    /**
     * This constant matches any size, so it must stay last to be reached only after every exact
     * ratio has failed.
     */
    AspectRatioNonStandard(bottomCornerRadius = 0) {
        override fun isEqualTo(width: Int, height: Int): Boolean {
            return true
        }

        override fun getRoundedCornersTransform(): Transformation<Bitmap> {
            return RoundedCornersTransformation(topCornerRadius, 0, RoundedCornersTransformation.CornerType.TOP)
        }
    };

    abstract fun isEqualTo(width: Int, height: Int): Boolean
    abstract fun getRoundedCornersTransform(): Transformation<Bitmap>

    /**
     * Cross-multiplying instead of dividing keeps the test exact with no rounding, and widening to
     * Long stops the products overflowing Int. Example: 1080×1920 against 9:16 gives 1920·9 −
     * 1080·16 = 17280 − 17280 = 0, which is a match.
     */
    fun compareAspectRatio(width: Int, height: Int, widthRatio: Int, heightRatio: Int): Boolean {
        return (height * widthRatio.toLong() - width * heightRatio.toLong()) == 0L
    }

}
