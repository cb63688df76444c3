/*
 * Reads an image file's width and height without decoding its pixels. It swaps them when the EXIF
 * orientation says the picture is rotated a quarter turn, so callers get the size as displayed.
 * Empty paths and paths ending in .jif or .mp4 yield null.
 */
package app.file.upload;

import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.text.TextUtils;

import app.util6.CommonUtils;

public abstract class ImageDimensionUtils {
	// Paint.FILTER_BITMAP_FLAG 是一个样式标识,表示画图的时候 位图是过滤,抗锯齿等效果
	private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG
			| Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);


	public static Dimension decodeDimension(String imagePath) {
		String lowerLocale = CommonUtils.toLowerCaseLocale(imagePath);
		if (TextUtils.isEmpty(lowerLocale) || lowerLocale.endsWith(".jif") || lowerLocale.endsWith(".mp4")) {
			return null;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decoding only the bounds fills outWidth and outHeight without building the bitmap.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);

		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(imagePath);
			int orientation = exifInterface.getAttributeInt("Orientation",
					ExifInterface.ORIENTATION_NORMAL);
			switch(orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
			}
		} catch (Exception e) {
			// Unreadable EXIF data leaves degree at 0, so the unrotated size is returned.
			e.printStackTrace();
		}
		// A 4000x3000 file tagged rotate 90 returns width 3000 and height 4000; rotate 180 keeps
		// 4000x3000.
		return (degree == 90 || degree == 270) ?
				new Dimension(options.outHeight, options.outWidth) :
				new Dimension(options.outWidth, options.outHeight);
	}
}
