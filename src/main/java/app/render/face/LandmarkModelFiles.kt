/*
 * Finds the landmark model in a private app directory and unzips the bundled asset there when it
 * has changed.
 */
package app.render.face

import android.content.Context
import app.AppContext
import app.asset.unzip.AssetZipManager
import java.io.File

class LandmarkModelFiles {
  companion object {
    val assetDir = AppContext.app.getDir("ycnn_landmark", Context.MODE_PRIVATE)
    /**
     * FaceDetector passes this path to loadModels, which scans it as a directory for model files.
     */
    val landmarkModelFile = File(assetDir, "ycnn_landmark")

    fun copyAssets() {
      val assetsToFilesDir = AssetZipManager("ycnn_landmark", assetDir.absolutePath)
      assetsToFilesDir.unzipIfChanged()
    }
  }
}
