/*
 * Runs on the I/O scheduler for copyAndShare and returns the destination file, which the
 * observable hands to CopyCompleteConsumer; anything thrown here goes to ErrorConsumer instead.
 */
package app.video.share

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Callable
import app.util.FileUtils2

// Copies the video into DCIM/data/share under a timestamped name.
class CopyVideoCallable(val helper: VideoShareHelper, val dcimFolder: File) : Callable<File> {
    override fun call(): File {
        val dstFolder = File("${dcimFolder.absolutePath}/data/share/")
        if (!dstFolder.exists()) {
            dstFolder.mkdirs()
        }
        // The name has second-level precision, so two copies started within the same second get
        // the same file name.
        val name = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH)
                .format(System.currentTimeMillis())
        val dstFile = File(dstFolder, "$name.mp4")
        FileUtils2.copyFile(helper.videoFile, dstFile)
        return dstFile
    }
}
