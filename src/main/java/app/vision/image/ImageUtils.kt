/*
 * Provides one shared ImageHelper that prepares photos for the vision models: loading them as
 * ARGB_8888 bitmaps with sides trimmed to multiples of 4, and checking face roll.
 */
package app.vision.image

import app.util4.BitmapUtils
import android.graphics.Bitmap
import android.graphics.Canvas
import com.kwai.kscnnrenderlib.YCNNModelInfo.KSFaceInfo
import kotlin.math.abs

object ImageUtils {

    val helper = ImageHelper()

    class ImageHelper {
        /**
         * Loads a photo bounded by maxWidth x maxHeight, cropped to multiples of 4
         * and converted to ARGB_8888.
         */
        fun loadBitmap(imagePath: String, maxWidth: Int, maxHeight: Int): Bitmap? {
            try {
                val originBitmap = BitmapUtils.decodeSampledBitmap(imagePath, maxWidth, maxHeight) ?: return null
                // Rounds each side down to a multiple of 4, e.g. 1023 x 767 becomes 1020 x 764.
                val width = originBitmap.width / 4 * 4
                val height = originBitmap.height / 4 * 4
                // A side under 4 makes require throw inside the try, so the call logs the error
                // and returns null.
                require(width > 0 && height > 0) { "bitmap is too small" }
                val bitmap = BitmapUtils.cropBitmap(originBitmap, 0, 0, width, height)
                // Frees the original only when cropping produced a separate bitmap.
                if (bitmap != originBitmap) originBitmap.recycle()
                if (bitmap.config === Bitmap.Config.ARGB_8888) return bitmap
                // convert to argb_8888 bitmap
                val dst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(dst)
                canvas.drawBitmap(bitmap, 0f, 0f, BitmapUtils.paint)
                return dst
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        fun rotateUpright(bitmap: Bitmap, face: KSFaceInfo): Bitmap {
            // Converts the roll from radians to degrees; e.g. 0.1 rad is about 5.7 degrees, so
            // rotation happens.
            val roll = Math.toDegrees(face.roll.toDouble()).toFloat()
            if (abs(roll) <= 5) return bitmap
            return BitmapUtils.rotateBitmap(bitmap, roll, face.pos[99].xPos.toFloat(), face.pos[99].yPos.toFloat())
        }

        /**
         * Checks whether the roll angle is within 5 degrees of upright.
         */
        fun isUpright(roll: Float): Boolean {
            return abs(roll) <= 5
        }
    }
}
