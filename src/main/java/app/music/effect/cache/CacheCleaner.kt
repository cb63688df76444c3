/*
 * Frees disk space for effect resources once their directory holds more than MAX_DISK_COUNT
 * entries. trimCache deletes the resource directories of up to DISK_CLEAN_PER non-preset records,
 * least recently used first. It then deletes the visited records from the database.
 */
package app.music.effect.cache

import app.lanvaro.LanvaRoManager
import app.music.effect.db.LanvaRoRecordDb
import java.io.File
import app.util.FileUtils2

class CacheCleaner {

  private val whiteList by lazy { LanvaRoManager.presetsWithIcons.map { it.beatId } }

  fun trimCache() {
    val dir = LanvaRoManager.lanvaRoDir
    val fileCount = dir.listFiles()?.size ?: 0
    if (fileCount > MAX_DISK_COUNT) {
      val cleanIds = arrayListOf<Long>()
      val musicEffects = mutableMapOf<Long, Long>().also { map ->
        LanvaRoRecordDb.recordDao().getAllOrderedByLastUse().also {
          it?.forEach {
            map[it.id] = it.lastUseTimestamp
          }
        }
      }
      var cacheCount = 0
      // The map keeps the query's order, oldest use first. With 120 entries on disk, the loop
      // stops once 20 existing directories have been deleted.
      for (effect in musicEffects.toList()) {
        if (whiteList.contains(effect.first)) continue
        if (cacheCount >= DISK_CLEAN_PER) break
        val id = effect.first
        val lanvaRoFile = File(LanvaRoManager.getResourceDirPath(id))
        if (lanvaRoFile.exists()) {
          FileUtils2.deleteRecursively(lanvaRoFile)
          cacheCount++
          // message is built but not logged
          val message = "clean lanvaRo $id"
        }
        // Ids whose directory is already gone are also removed from the database, but they don't
        // count toward the limit.
        cleanIds.add(id)
      }

      //数据库更新
      if (cleanIds.isNotEmpty()) {
        LanvaRoRecordDb.recordDao().deleteByIds(cleanIds)
      }

    } else {
      // message is built but not logged
      val message = "do not reach disk count limit. $fileCount, $MAX_DISK_COUNT"
    }
  }

  companion object {

    private const val MAX_DISK_COUNT = 100
    private const val DISK_CLEAN_PER = 20
  }
}
