/*
 * Deletes cached filter resource folders and their database rows once the filter root directory
 * holds more than MAX_DISK_COUNT entries. Filters with covers are kept, and at most 20 folders are
 * deleted per call.
 */
package a.a.a.b.a1.filtercache

import app.effect.editor.filter.FilterManager
import a.a.a.b.a1.filterdb.EditRecordDb
import a.a.a.b.a1.filterdb.dao.FilterRecordDaoImpl
import a.a.a.b.a1.filterdb.entity.FilterRecord
import java.io.File
import app.util.FileUtils2

class FilterCacheCleaner {
    /**
     * Built once, on first use, from the filtersWithCover list at that moment, so later changes to
     * that list are not seen.
     */
    private val mWhiteList by lazy {
        arrayListOf<Long>().also { list ->
            FilterManager.filtersWithCover.forEach { item ->
                list.add(item.mFilterId)
            }
        }
    }

    fun cleanCache() {
        FilterManager.rootDir.let { dir ->
            val size = dir.listFiles()?.size ?: 0
            if (size <= MAX_DISK_COUNT) {
                return
            }
        }
        val markRemovedIds = arrayListOf<Long>()
        val dao = EditRecordDb.filterDao() as FilterRecordDaoImpl
        // one record per id, in the order the ids were first seen
        val all = linkedMapOf<Long, FilterRecord>()
        dao.getAll()?.forEach { record ->
            all[record.id] = record
        }
        var cleanedCount = 0
        all.values.forEach { record ->
            if (!mWhiteList.contains(record.id)) {
                /**
                 * return@forEach only skips this record, so after 20 deletions the other records
                 * are neither deleted nor marked and wait for a later call.
                 */
                if (cleanedCount >= 20) {
                    return@forEach
                }
                val dir = File(FilterManager.getResourceDirPath(record.id, record.name!!))
                if (dir.exists()) {
                    FileUtils2.deleteRecursively(dir)
                    cleanedCount++
                }
                /**
                 * Marked even when its folder is absent, so rows whose files are already gone are
                 * removed without counting toward the cap.
                 */
                markRemovedIds.add(record.id)
            }
        }
        if (markRemovedIds.isNotEmpty()) {
            dao.deleteByIds(markRemovedIds)
        }
    }

    companion object {
        const val MAX_DISK_COUNT = 100
    }

}
