/*
 * Wraps the UCropImageCropper from ServiceLocator in a Single: subscribing launches the crop
 * screen from the activity and registers a result listener that emits the crop output path or an
 * error.
 */
package app.album.detect

import android.content.Intent
import app.ActivityResultHandler
import app.BaseActivity
import app.cache.factory.UCropImageCropper
import app.crop.ImageCropper
import app.service.ServiceLocator
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.File

internal class UCropTask(
    private val activity: BaseActivity,
    private val srcFile: File,
    private val destFile: File,
    private val aspectX: Int,
    private val aspectY: Int,
    private val maxWidth: Int,
    private val maxHeight: Int
) : SingleOnSubscribe<String> {
    override fun subscribe(emitter: SingleEmitter<String>) {
        val imageCropper =
            ServiceLocator.get(
                ImageCropper::class.java
            ) as UCropImageCropper
        imageCropper.startCrop(
            activity,
            srcFile.absolutePath,
            destFile.absolutePath,
            aspectX,
            aspectY,
            maxWidth,
            maxHeight
        )
        // Null result data fails the Single with "crop result is not ok"; a Single emitter takes
        // only the first success or error.
        activity.addActivityResultListener(object : ActivityResultHandler(activity, 69) {
            override fun onResult(data: Intent?) {
                data?.also {
                    // The cropper is looked up again from ServiceLocator when the result arrives;
                    // imageCropper is not reused.
                    val path = (ServiceLocator.get(ImageCropper::class.java) as UCropImageCropper).getCropOutputPath(it)
                    // When data is present but there is no output path, the stream fails
                    // with IllegalStateException.
                    if (path != null) {
                        emitter.onSuccess(path)
                    } else {
                        emitter.onError(IllegalStateException("crop output path is missing"))
                    }
                } ?: emitter.onError(IllegalStateException("crop result is not ok"))
            }
        })
    }
    
}
