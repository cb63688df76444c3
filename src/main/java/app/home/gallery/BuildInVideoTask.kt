/*
 * At application start, queues a copy of the bundled video asset to BuildInVideo.videoFile on the
 * executor.
 */
package app.home.gallery

import android.app.Application
import app.init.LifecycleCallback
import app.media.file.AssetUtils

class BuildInVideoTask : LifecycleCallback() {
    override fun onApplicationCreate2(application: Application) {
        executor.submit(CopyVideoTask);
    }

    private object CopyVideoTask : Runnable {
        override fun run() {
            try {
                // Skips the copy when the file already exists; any exception is printed, not
                // rethrown.
                val file = BuildInVideo.videoFile
                if (!file.exists()) {
                    AssetUtils.copyAssetFile("template_build_in_video.mp4", file)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
