/*
 * Launches a UCrop crop of a local image file inside the app's own crop activity and reads the
 * cropped file's path back from the result intent. startCrop runs first, then the caller's
 * onActivityResult passes the returned data to getCropOutputPath.
 */
package app.cache.factory

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.crop.ImageCropper
import com.kwai.mv.edit.image.crop.ImageCropActivity
import com.yalantis.ucrop.UCrop
import java.io.File

class UCropImageCropper : ImageCropper {

    fun startCrop(activity: Activity, sourcePath: String, destPath: String, widthRatio: Int, heightRatio: Int, maxWidth: Int, maxHeight: Int) {
        val intent = UCrop.of(Uri.fromFile(File(sourcePath)), Uri.fromFile(File(destPath)))
            .withAspectRatio(widthRatio.toFloat(), heightRatio.toFloat())
            .withMaxResultSize(maxWidth, maxHeight)
            .getIntent(activity)
        // setClass replaces UCrop's default activity with ImageCropActivity and keeps the extras
        // UCrop put into the intent.
        intent.setClass(activity, ImageCropActivity::class.java)
        activity.startActivityForResult(intent, UCrop.REQUEST_CROP)
    }

    fun getCropOutputPath(data: Intent): String? {
        val output = UCrop.getOutput(data)
        return output?.path
    }
}
