package app.startup

import android.app.Application
import app.init.LifecycleCallback
import app.upload.VideoUploadManager

/**
 * Uploads do not survive a new process, so their leftover files in the upload directory are
 * removed at start, off the main thread.
 */
class UploadInitializer : LifecycleCallback() {
    override fun onApplicationCreate2(application: Application) {
        post(Runnable { VideoUploadManager.getInstance().clearCache() })
    }
}
