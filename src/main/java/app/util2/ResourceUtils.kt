/*
 * Static helpers that read colors, strings, drawables, color state lists and dimensions through
 * one shared ResourceHelper, always against the application's resources. Strings are the
 * exception: they are read from the top activity when one exists, else from the application. The
 * text is then filled by replacing literal ${0}, ${1} and so on with the arguments. Color lookups
 * choose the themed API on Android M and later, and the unthemed one before.
 */
package app.util2

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.AppContext
import androidx.core.content.res.ResourcesCompat
import app.profile.album.MiscUtils

class ResourceUtils {
    companion object {
        /**
         * Holds no state, so one instance serves every call.
         */
        private val helper = ResourceHelper()

        @JvmStatic
        fun getColor(@ColorRes id: Int): Int {
            return helper.getColor(id)
        }

        @JvmStatic
        fun getString2(@StringRes id: Int, vararg params: Any): String {
            return helper.getString3(id, *params)
        }

        /** Same as getString2, under the name most callers use. */
        @JvmStatic
        fun getString(@StringRes id: Int, vararg params: Any): String = getString2(id, *params)

        @JvmStatic
        fun getDrawable(@DrawableRes id: Int): Drawable {
            return helper.getDrawable(id)
        }

        @JvmStatic
        fun getColorStateList(@ColorRes id: Int): ColorStateList {
            return helper.getColorStateList(id)
        }

        @JvmStatic
        fun getDimension(@DimenRes id: Int): Float {
            return helper.getDimension2(id)
        }

        /** Same as getDimension. */
        @JvmStatic
        fun getDimension2(@DimenRes id: Int): Float = getDimension(id)

        @JvmStatic
        fun getDimensionPixelSize(@DimenRes id: Int): Int {
            return helper.getDimensionPixelSize2(id)
        }
    }

    class ResourceHelper {
        /**
         * Example: "${0} of ${1}" with ("3", 10) gives "3 of 10". Placeholders with no matching
         * argument stay in the text.
         */
        fun formatString(format: String, vararg params: Any): String {
            var res = format

            if (MiscUtils.isEmptyObject(params)) {
                return res
            }

            var i = 0
            while (i < params.size) {
                // Replacement runs in index order over the growing result, so an argument
                // containing "${1}" inserted for ${0} is itself replaced in the next pass.
                res = res.replace("\${" + i + "}", params[i].toString())

                ++i
            }

            return res
        }

        fun getString3(@StringRes id: Int, vararg params: Any): String {
            val act = AppContext.getTopActivity()

            return formatString(
                    act?.getString(id) ?: AppContext.getApp().getString(id),
                    *params
            )
        }

        fun getColorStateList(@ColorRes id: Int, theme: Resources.Theme? = null): ColorStateList {
            val resources = AppContext.getApp().resources

            // Before M the theme argument is ignored.
            return (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                resources.getColorStateList(id)
            } else {
                resources.getColorStateList(id, theme)
            })!!
        }

        fun getDrawable(@DrawableRes id: Int, theme: Resources.Theme? = null): Drawable {
            // A null drawable becomes a NullPointerException rather than a null return.
            return ResourcesCompat.getDrawable(AppContext.getApp().resources, id, theme)!!
        }

        fun getDimensionPixelSize2(@DimenRes id: Int): Int {
            // Unlike getDimension2, this rounds to whole pixels, and a non-zero size never rounds
            // down to 0.
            return AppContext.getApp().resources.getDimensionPixelSize(id)
        }

        fun getDimension2(@DimenRes id: Int): Float {
            return AppContext.getApp().resources.getDimension(id)
        }

        fun getColor(@ColorRes id: Int, theme: Resources.Theme? = null): Int {
            val resources = AppContext.getApp().resources
            // Before M the theme argument is ignored.
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                resources.getColor(id)
            } else {
                resources.getColor(id, theme)
            }
        }
    }
}
