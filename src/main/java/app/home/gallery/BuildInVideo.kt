/*
 * Names the bundled template video and locates its copy in the app's private build_in directory.
 */
package app.home.gallery

import android.content.Context
import app.AppContext
import java.io.File
import java.io.IOException
import app.util.FileUtils2

class BuildInVideo {
    companion object {
        /**
         * Matches only this exact bare file name, not a full path that ends in it.
         */
        fun isBuildInVideo(path : String) : Boolean {
            return "template_build_in_video.mp4" == path
        }

        /**
         * Creates the directory on every read; a mkdir failure is only printed, and the File is
         * still returned.
         */
        val videoFile   : java.io.File
            get() {
                val appContext=AppContext.app
                val dir = appContext.getDir("build_in", Context.MODE_PRIVATE)
                try {
                    FileUtils2.forceMkdir(dir)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                return File(dir, "template_build_in_video.mp4")
            }
    }
}
