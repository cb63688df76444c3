/*
 * At application creation, submits a task to the inherited executor that asks
 * MediaScannerConnection to scan the external storage root for image and video files.
 */
package app.album.picker

import android.app.Application
import android.media.MediaScannerConnection
import android.os.Environment
import app.AppContext
import app.init.LifecycleCallback

class MediaScanInitializer : LifecycleCallback() {
    override fun onApplicationCreate2(application: Application) {
        executor.submit(MediaScanTask)
    }

    // Rescans external storage so that images and videos show up in the album.
    object MediaScanTask : Runnable {
        override fun run() {
            // Passing null as the last argument means scan completion is not reported back to
            // anyone.
            MediaScannerConnection.scanFile(
                AppContext.app,
                arrayOf(Environment.getExternalStorageDirectory().absolutePath),
                arrayOf("image/*", "video/*"),
                null
            )
        }
    }
}
