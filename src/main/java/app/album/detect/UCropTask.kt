package app.album.detect

import android.content.Intent
import app.ActivityResultHandler
import app.BaseActivity
import app.crop.ImageCropper
import app.service.ServiceLocator
import d0.a.v_2
import d0.a.x_2
import java.io.File

internal class UCropTask(
    private val activity: BaseActivity,
    private val srcFile: File,
    private val destFile: File,
    private val aspectX: Int,
    private val aspectY: Int,
    private val maxWidth: Int,
    private val maxHeight: Int
) : x_2<String> {
    override fun a(emitter: v_2<String>) {
        val imageCropper =
            ServiceLocator.get(
                ImageCropper::class.java
            )
        imageCropper.startCrop(
            activity,
            srcFile.absolutePath,
            destFile.absolutePath,
            aspectX,
            aspectY,
            maxWidth,
            maxHeight
        )
        // The emitter is resolved by the result for request code 69.
        activity.addActivityResultListener(object : ActivityResultHandler(activity, 69) {
            override fun onResult(data: Intent?) {
                // Null data fails the stream with IllegalStateException.
                data?.also {
                    val path = ServiceLocator.get(ImageCropper::class.java).getCropOutputPath(it)
                    // When data is present but there is no output path, neither success nor error
                    // is emitted.
                    if (path != null) {
                        emitter.a(path)
                    }
                } ?: emitter.a(IllegalStateException("crop result is not ok"))
            }
        })
    }
    
}
