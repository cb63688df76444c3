/*
 * Trims the MV_RES template cache once its total size passes a fixed cap. Candidate ids come from
 * the folder names, and database rows then replace each id's folder time with its last-use
 * timestamp. Ids are visited oldest first, deleting folders until enough bytes are freed and at
 * least five folders are gone. Every visited id is then removed from the database in one call.
 */
package app.mv.template.cleanup

import android.content.Context
import app.AppContext
import app.media.cache.CacheUtils
import app.mv.template.TemplateFiles
import app.mv.template.database.TemplateDatabaseHolder
import app.util.FileUtils2

object TemplateCacheCleaner {
    fun cleanOldTemplates() {
        // The cap is 100 MiB; at or below it the method returns without touching anything.
        val template_max_disk_size = 104857600L
        val size = getCacheSize()
        var count = 0
        if (size <= template_max_disk_size) {
            return
        }

        val overridePath = "MV_RES"

        val idsToDelete = mutableListOf<Long>()

        // free up to 10 MB below the limit, removing at least 5 templates
        val over = size - template_max_disk_size + 10485760L
        // overDelete counts the bytes freed so far; for example, 120 MiB in use gives over = 20 +
        // 10 = 30 MiB to free.
        var overDelete = 0L

        val map = linkedMapOf<Long, Long>()
        AppContext.appContext.getDir(overridePath, Context.MODE_PRIVATE).listFiles()?.forEach {
            try {
                // substring(3) drops the three-character mv_ prefix; a name that does not parse as
                // a number throws and is skipped.
                val index = it.name.substring(3).toLong()
                map[index] = it.lastModified()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val list = TemplateDatabaseHolder.getDatabase().getTemplateDao().getAllOrderedByTimestamp()
        list.forEach {
            map[it.id] = it.lastUseTimestamp
        }
        // Ids that exist only in the database are visited too, but without a folder they free
        // nothing and do not add to count.
        for (it in map.toList().sortedWith(ByValueComparator<Pair<Long, Long>>())) {
            if (overDelete >= over && count >= 5) {
                break
            }

            val id = it.first

            val file = TemplateFiles.fileForTemplate(id)
            if (file.exists()) {
                overDelete += CacheUtils.sizeOf(file)
                FileUtils2.delete(file)
                count++
            }

            // Every visited id is queued, whether or not a folder existed.
            idsToDelete.add(id)
        }
        if (idsToDelete.isNotEmpty()) {
            TemplateDatabaseHolder.getDatabase().getTemplateDao().deleteByIds(idsToDelete)
        }
    }

    fun getCacheSize(): Long {
        val overridePath = "MV_RES"
        return CacheUtils.sizeOf(AppContext.appContext.getDir(overridePath, Context.MODE_PRIVATE))
    }
}
