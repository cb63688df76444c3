/*
 * Reads and copies files bundled in the app's assets through the asset manager of
 * AppContext.getApp(). readAsset and copyAssetFile open one asset stream, hand it to FileUtils2,
 * and close it in a finally block. copyAssetDirInto and copyAssetPath walk an asset tree
 * recursively: a path with a non-empty listing counts as a directory that is recreated before its
 * entries are copied, and any other path is copied as a single file.
 */
package app.media.file

import app.AppContext
import app.util.FileUtils2
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

/**
 * Provides asset reading functions.
 */
class AssetUtils {

  companion object {

    @Throws(IOException::class)
    fun readAsset(path: String?): String {
      // Declared outside try so the finally block can close it; a failing close is ignored so it
      // never replaces the exception thrown by the read.
      var stream: InputStream? = null

      try {
        stream = AppContext.getApp().assets.open(path!!)
        return FileUtils2.readStreamToString(stream, Charset.defaultCharset())
      } finally {
        if (stream != null) {
          try {
            stream.close()
          } catch (ignored: Throwable) {
          }
        }
      }
    }

    @Throws(IOException::class)
    fun copyAssetFile(assetPath: String?, destinationFile: File?) {
      var input: InputStream? = null

      try {
        input = AppContext.getApp().assets.open(assetPath!!)
        FileUtils2.copyStreamToFile(input, destinationFile!!)
      } finally {
        if (input != null) {
          try {
            input.close()
          } catch (ignored: Throwable) {
          }
        }
      }
    }

    @Throws(IOException::class)
    fun copyAssetDirInto(relativePath: String, destinationDirectory: File) {
      val filenames = AppContext.getApp().assets.list(relativePath)

      if (!filenames.isNullOrEmpty()) {
        // Output mirrors the asset path under destinationDirectory: relativePath "a/b" with entry
        // "c" recurses on "a/b/c" and ends at destinationDirectory/a/b/c.
        val sourceDirectory = File(destinationDirectory, relativePath)
        FileUtils2.recreateDir(sourceDirectory)

        for (name in filenames) {
          val path = relativePath + File.separator + name
          copyAssetDirInto(path, destinationDirectory)
        }

      } else {
        FileUtils2.copyStreamToFile(
            AppContext.getApp().assets.open(relativePath),
            File(destinationDirectory, relativePath))
      }

    }

    @Throws(IOException::class)
    fun copyAssetPath(relativePath: String, destinationFile: File) {
      val filenames = AppContext.getApp().assets.list(relativePath)

      if (!filenames.isNullOrEmpty()) {
        // path is defined as directory
        FileUtils2.recreateDir(destinationFile)

        for (name in filenames) {
          val path = relativePath + File.separator + name
          // Here the starting path maps to destinationFile itself: copying "a" with entry "x"
          // writes destinationFile/x, not destinationFile/a/x.
          copyAssetPath(path, File(destinationFile, name))
        }
      } else {
        val input = AppContext.getApp().assets.open(relativePath)
        FileUtils2.copyStreamToFile(input, destinationFile)
      }
    }

  }

}
