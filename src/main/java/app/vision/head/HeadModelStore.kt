/*
 * Keeps the head model in a private app directory, where unpackAssets extracts the bundled zip and
 * getModelFile returns the file inside it.
 */
package app.vision.head

import app.AppContext
import app.asset.unzip.AssetZipManager
import android.content.Context
import java.io.File

/**
 * Makes sure model exists in the local storage.
 */
object HeadModelStore {

    private val modelDir = AppContext.app.getDir("ycnn_head", Context.MODE_PRIVATE)
    private val modelFile = File(modelDir, "ycnn_head")

    object Paths {

        fun getModelFile() = modelFile

        fun unpackAssets() {
            AssetZipManager("ycnn_head", modelDir.absolutePath).unzipIfChanged()
        }
    }
}
