/*
 * Keeps the matting model in a private app directory; unpackAssets extracts the bundled zip there
 * and getModelFile returns the file that loadModel checks for.
 */
package app.vision.matting

import app.AppContext
import app.asset.unzip.AssetZipManager
import android.content.Context
import java.io.File

/**
 * Makes sure the model exists in the local storage.
 */
object MattingModelStore {

    private val modelDir = AppContext.app.getDir("ycnn_matting", Context.MODE_PRIVATE)
    private val modelFile = File(modelDir, "ycnn_matting")

    object Paths {

        fun getModelFile() = modelFile

        fun unpackAssets() {
            AssetZipManager("ycnn_matting", modelDir.absolutePath).unzipIfChanged()
        }
    }
}
