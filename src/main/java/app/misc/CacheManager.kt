package app.misc

import app.AppContext
import java.io.File

/**
 * The app's cache on disk (internal and external cache directories): its size in bytes and
 * clearing it. Both walk the files, so they run off the main thread.
 */
class CacheManager {

  /** Bytes of all files under the cache directories. */
  val cacheSize: Long
    get() = cacheDirs().sumOf { sizeOf(it) }

  /** Deletes everything inside the cache directories; the directories stay. */
  fun clearAll() {
    cacheDirs().forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
  }

  private fun cacheDirs(): List<File> {
    val context = AppContext.getApp()
    return listOfNotNull(context.cacheDir, context.externalCacheDir).filter { it.exists() }
  }

  private fun sizeOf(file: File): Long =
    if (file.isFile) file.length() else file.listFiles()?.sumOf { sizeOf(it) } ?: 0L
}
