/*
 * Fits images to given bounds and pads bitmaps to squares. compressImage reads only the image
 * bounds first and reuses or copies the source when it already fits. Otherwise it subsamples,
 * rotates, center-crops, saves, and copies EXIF data with the new size, returning the result path.
 */
package app.util2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import app.profile.album.MiscUtils
import app.tempcache.TempCacheDir
import app.util4.BitmapUtils
import java.io.File
import kotlin.math.abs
import kotlin.math.max
import app.util.FileUtils2

object ImageUtils {

    @JvmStatic
    fun compressImage(
        imgPath: String,
        maxWidth: Int,
        maxHeight: Int,
        targetFile: String = ""
    ): String {
        // A non-positive bound means no resizing: the source is copied to targetFile if one is
        // given, else its own path is returned.
        if (maxWidth <= 0 || maxHeight <= 0) return if (targetFile.isNotEmpty()) {
            FileUtils2.copyFile(File(imgPath), File(targetFile))
            targetFile
        } else {
            imgPath
        }

        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        val options = BitmapFactory.Options().also {
            it.inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(imgPath, options)
        val photoWidth = options.outWidth
        val photoHeight = options.outHeight

        // True only for an even width within both bounds and the same aspect ratio to within
        // 0.001. For example, 720x1280 under 1080x1920 (both 0.5625) reuses the file.
        fun checkResize(): Boolean {
            if (photoWidth % 2 == 0 && photoWidth <= maxWidth && photoHeight <= maxHeight) {
                val ratioCheck =
                    abs(photoWidth.toFloat() / photoHeight - maxWidth.toFloat() / maxHeight) < 0.001f
                return ratioCheck
            }
            return false
        }

        if (checkResize()) {
            if (targetFile.isNotEmpty()) {
                FileUtils2.copyFile(File(imgPath), File(targetFile))
                return targetFile
            }
            return imgPath
        }
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options, maxWidth, maxHeight)
        options.inJustDecodeBounds = false
        val finalBitmap = BitmapFactory.decodeFile(imgPath, options)
        val dst: String
        if (finalBitmap != null) {
            val rotatedBitmap = BitmapUtils.rotateIfRequired(imgPath, finalBitmap)
            // Only a new rotated bitmap frees the decoded one; recycling when they are the same
            // object would destroy the bitmap still in use.
            if (rotatedBitmap != finalBitmap) {
                finalBitmap.recycle()
            }
            val cropped = BitmapUtils.centerCrop(rotatedBitmap, maxWidth, maxHeight, true, false)
            // Without a target, the output goes to a new temporary PNG.
            dst = targetFile.ifEmpty { TempCacheDir.createTempPng().absolutePath }
            BitmapUtils.saveBitmap(cropped, dst)
            // EXIF copy failures are only logged, and the saved image is still returned.
            try {
                val fixedRatioWidth = cropped.width
                val fixedRatioHeight = cropped.height
                MiscUtils.copyExif(androidx.exifinterface.media.ExifInterface(imgPath), fixedRatioWidth, fixedRatioHeight, dst)
            } catch (t: Exception) {
                t.printStackTrace()
            }
        } else {
            // A null decode returns the source path unchanged.
            return imgPath
        }
        return dst
    }

    @JvmStatic
    fun padToSquare(bitmap: Bitmap): Bitmap {
        val realWidth = bitmap.width.toFloat()
        val realHeight = bitmap.height.toFloat()
        // For example, a 400x300 bitmap gives a 400x400 result with the image centered 50 pixels
        // down and a transparent band above and below.
        val size = max(realWidth, realHeight)
        val newBitmap = Bitmap.createBitmap(size.toInt(), size.toInt(), Bitmap.Config.ARGB_8888)
        val c = Canvas(newBitmap)
        val matrix = Matrix().apply {
            postTranslate((size - realWidth) / 2, (size - realHeight) / 2)
        }
        c.drawBitmap(bitmap, matrix, BitmapUtils.paint)
        return newBitmap
    }
}
