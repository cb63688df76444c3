package app.util4

import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Paint
import androidx.exifinterface.media.ExifInterface
import java.io.BufferedOutputStream
import java.io.FileOutputStream

/**
 * Provides bitmap (de)compression functions.
 */
class BitmapUtils {

  companion object {

    /* ========================================================================================== *
     *                                    SAVING & CROPPING
     * ========================================================================================== */

    /**
     * Saves a [Bitmap] at the indicated paths of with the
     * indicated format & quality options, overwriting existing files.
     *
     * @param bitmap  the bitmap to save
     * @param path    the path (directory + file name) in the storage
     * @param format  the format to use for the output image
     * @param quality the compression quality
     */
    fun saveBitmap(
        bitmap: Bitmap, path: String,
        format: CompressFormat = CompressFormat.JPEG,
        quality: Int = 100
    ) {
      // FileOutputStream truncates any existing file at path before the bitmap is written.
      val output = BufferedOutputStream(FileOutputStream(path))
      bitmap.compress(format, quality, output)
      output.close()
    }


    /**
     * Crops an image to the indicated x, y, width and height coordinates.
     *
     * @param image  the source image to crop
     * @param x      the left starting coordinate
     * @param y      the top starting coordinate
     * @param width  the width of the rectangle to be cropped
     * @param height the height of the rectangle to be cropped
     * @return the cropped image
     */
    fun cropBitmap(
        image: Bitmap, x: Int, y: Int, width: Int, height: Int
    ): Bitmap {
      var result = image

      // A negative origin or a rectangle reaching past the edges returns the source unchanged
      // instead of throwing, e.g. x=50, width=60 on a 100px wide image.
      if (x >= 0 && y >= 0 && (x + width) <= image.width
          && (y + height) <= image.height) {
        result = Bitmap.createBitmap(image, x, y, width, height, null, true)
      }

      return result
    }


    /**
     * Crops a bitmap to the indicated aspect ratio (width / height ratio).
     *
     * @param raw              the original raw bitmap to center crop
     * @param width            the width to use as aspect ratio
     * @param height           the height to use as aspect ratio
     * @param forceEvenWidth  `true` to make sure the resulting width
     *                         is even
     * @param forceEvenHeight `true` to make sure the resulting height
     *                         is even
     * @return the aspect ratio-cropped bitmap
     */
    fun centerCrop(
        raw: Bitmap, width: Int, height: Int,
        forceEvenWidth: Boolean, forceEvenHeight: Boolean
    ): Bitmap {

      // center crop source to match the indicated aspect ratio
      val sourceWidth = raw.width
      val sourceHeight = raw.height
      val aspectRatio = width.toFloat() / height.toFloat()
      val result: Bitmap
      var newHeight = sourceHeight
      var newWidth = sourceWidth

      // Keep the full dimension on the side that already fits. For 1920x1080 at 1:1, 1.78 > 1 so
      // newWidth = 1080 and x offset = 420. For 1600x1200 at 16:9, 1.33 < 1.78 so newHeight = 900
      // and y offset = 150.
      if (sourceWidth / sourceHeight.toFloat() > aspectRatio) {
        newWidth = (sourceHeight * aspectRatio).toInt()
      } else {
        newHeight = (sourceWidth / aspectRatio).toInt()
      }

      if (forceEvenWidth) {
        // Rounds an odd size down by one, e.g. 1081 becomes 1080; the integer-divided offset keeps
        // the crop centered within a pixel.
        newWidth -= newWidth % 2
      }

      if (forceEvenHeight) {
        newHeight -= newHeight % 2
      }

      result = Bitmap.createBitmap(
          raw,
          (sourceWidth - newWidth) / 2,
          (sourceHeight - newHeight) / 2,
          newWidth,
          newHeight,
      )

      return result
    }

    /* ========================================================================================== *
     *                                       LOADING
     * ========================================================================================== */

    val paint = Paint().apply {
      isAntiAlias = true
      isFilterBitmap = true
    }

    /**
     * Loads the bitmap at the indicated path, applying rotation and
     * sub-sampling according to the indicated options.
     *
     * @param path      the path (directory + file name) to the image
     * @param maxWidth  the maximum desired dimensions
     * @param maxHeight the maximum desired dimensions
     * @return the loaded and rotated bitmap
     */
    fun decodeSampledBitmap(path: String, maxWidth: Int, maxHeight: Int): Bitmap? {

      // determine maximum allowed image size
      val options = BitmapFactory.Options()
      // In bounds-only mode decodeFile allocates no pixels and only fills outWidth and outHeight.
      options.inJustDecodeBounds = true
      BitmapFactory.decodeFile(path, options)

      // decode the image with in-sample size, aka subsampling
      options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight)
      // Must be reset, otherwise the second decode would also return no bitmap.
      options.inJustDecodeBounds = false
      val decoded = BitmapFactory.decodeFile(path, options)
      var result: Bitmap? = null

      if (decoded != null) {

        // collect exif data to read correct rotation values
        result = rotateIfRequired(path, decoded)

        // rotateIfRequired returns the same instance when no rotation applies; recycling it then
        // would free the bitmap being returned.
        if (result != decoded) {
          decoded.recycle()
        }
      }

      return result
    }

    fun calculateInSampleSize(
        options: BitmapFactory.Options,
        maxWidth: Int, maxHeight: Int): Int {

      // Raw height and width of image
      val height = options.outHeight
      val width = options.outWidth
      var result = 1

      if (height > maxHeight || width > maxWidth) {
        // Doubles until both sides fit, matching the decoder's power-of-two rounding. For
        // 4000x3000 with max 1024x1024: 1, 2, then 4 gives 1000x750.
        while ((height / result) > maxHeight || (width / result) > maxWidth) {
          result *= 2
        }
      }

      "raw: ($width, $height), inSampleSize: $result".toString()
      return result
    }

    fun rotateIfRequired(path: String, image: Bitmap): Bitmap {
      var result = image

      // Any failure reading EXIF leaves the image unrotated.
      try {

        // read the exif rotation value
        val exif = ExifInterface(path)
        // A missing tag reads as 0 and falls to the else branch, as do the mirrored orientations.
        val rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)

        // invalid value goes to switch default branch
        result = when (rotation) {
          ExifInterface.ORIENTATION_ROTATE_90 -> {
            rotateBitmap(image, 90F, 0F, 0F)
          }

          ExifInterface.ORIENTATION_ROTATE_180 -> {
            rotateBitmap(image, 180F, 0F, 0F)
          }

          ExifInterface.ORIENTATION_ROTATE_270 -> {
            rotateBitmap(image, 270F, 0F, 0F)
          }

          else -> {
            image
          }
        }

      } catch (ignored: Exception) {
      }

      return result
    }

    fun rotateBitmap(
        raw: Bitmap, degree: Float,
        px: Float, py: Float): Bitmap {

      // create a new bitmap from the original using the matrix
      val sourceWidth = raw.width
      val sourceHeight = raw.height
      val matrix = Matrix()
      matrix.setRotate(degree, px, py)
      // With a matrix, createBitmap sizes the output to the transformed bounds, so pivot (0,0)
      // still yields the whole image; 90 and 270 swap width and height.
      return Bitmap.createBitmap(raw, 0, 0, sourceWidth, sourceHeight, matrix, true)
    }

  }

}
