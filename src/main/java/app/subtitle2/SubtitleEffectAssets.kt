/*
 * Holds the private app directories for subtitle effects. install prepares the asset directory and
 * unzips the bundled subtitle_effect archive into the effect root. getEffectDir returns a fixed
 * subtitle_effect folder under that root.
 */
package app.subtitle2

import android.content.Context

import app.AppContext
import app.asset.unzip.AssetZipManager
import app.util.FileUtils2

import java.io.File

class SubtitleEffectAssets {
    companion object {
        /**
         * getDir creates each directory if it is absent when the companion is first loaded.
         */
        @JvmField
        val assetDir = AppContext.getApp().getDir("subtitle_effect_assets", Context.MODE_PRIVATE)
        @JvmField
        val effectRootDir = AppContext.getApp().getDir("subtitle_effect", Context.MODE_PRIVATE)
        @JvmField
        val effectDir = File(effectRootDir, "subtitle_effect")

        fun getEffectDir(): File {
            return effectDir
        }
        fun install() {
            FileUtils2.prepareDir(assetDir)
            AssetZipManager("subtitle_effect", effectRootDir.absolutePath).unzipIfChanged()
        }


    }
}
