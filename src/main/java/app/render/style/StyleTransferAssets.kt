/*
 * Keeps the style transfer assets in a private app directory and refreshes them from the bundled
 * assets when the stored version text differs. updateAssets reads the version file, deletes the
 * whole directory, copies it again and then writes the version. The model and meta paths are
 * resolved lazily from the same root.
 */
package app.render.style

import android.content.Context
import android.util.Log
import app.AppContext
import app.media.file.AssetUtils
import app.util.FileUtils2
import java.io.File

/**
 * 风格迁移资源（模型、内置风格图、版本文件）所在目录的管理。
 */
object StyleTransferAssets {

  private val styleTransferDirLazy: File by lazy {
      AppContext.app.getDir("style_transfer", Context.MODE_PRIVATE)
  }

  val styleTransferDir: File
    get() = styleTransferDirLazy

  private val styleVersionFileLazy: File by lazy {
      File(styleTransferDir.absolutePath + "/style_transfer/version")
  }

  private val styleMetaDirLazy: File by lazy {
      File(styleTransferDir.absolutePath + "/style_transfer/meta")
  }

  val styleMetaDir: File
    get() = styleMetaDirLazy

  private val styleModelDirLazy: File by lazy {
      File(styleTransferDir.absolutePath + "/style_transfer/model")
  }

  val styleModelDir: File
    get() = styleModelDirLazy


  /**
   * Lists the built-in style images for each style type; the keys match styleMeta.type as parsed
   * in StyleTransferRenderer.
   */
  private val defaultStylePaths = mapOf(
    3 to listOf(
      "${styleMetaDir.absolutePath}${File.separator}style03_01.jpg",
    ),
    4 to listOf(
      "${styleMetaDir.absolutePath}${File.separator}style04_01.jpg",
      "${styleMetaDir.absolutePath}${File.separator}style04_02.jpg",
    ),
  )

  /**
   * An unknown type gives an empty list instead of null.
   */
  fun getStylePaths(type: Int): List<String> {
    return defaultStylePaths[type].orEmpty()
  }

  /**
   * Set only after a successful copy in this process, so later calls skip even the version read.
   */
  private var assetsUpdated: Boolean = false

  fun updateAssets() {
    if (assetsUpdated) return

    // A missing or unreadable version file counts as outdated.
    val needUpdate = try {
      FileUtils2.readText(styleVersionFileLazy) != "2"
    } catch (e: Exception) {
      true
    }

    if (!needUpdate) {
      Log.i("StyleTransferAsset", "ignore to update style transfer asset")
      return
    }

    try {
      FileUtils2.deleteDir(styleTransferDir)

      AssetUtils.copyAssetPath(
        "style_transfer",
        styleTransferDir
      )

      // The version is written last, so an interrupted copy leaves no matching version and runs
      // again next time.
      FileUtils2.writeText(styleVersionFileLazy, "2")
      assetsUpdated = true
    } catch (e: Exception) {
      e.printStackTrace()
      // On failure the partial directory is removed, so the renderer's check on the model
      // directory finds nothing to load.
      FileUtils2.deleteDir(styleTransferDir)
    }
  }
}
