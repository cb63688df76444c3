/*
 * Reports template resources as ready only when the resource directory has entries and the stored
 * zip MD5 for the template id equals template.resMd5; saveResourceRecord writes that MD5 after a
 * full download.
 */
package app.template.download

import android.util.Log
import app.media.cache.CacheUtils
import app.model2.MvTemplate
import app.mv.template.database.TemplateDatabaseHolder
import java.util.concurrent.Callable

/**
 * 检测是否资源文件是否准备好
 */
class ReadyChecker(val template: MvTemplate) : Callable<Boolean> {
    override fun call(): Boolean {
        val mediaDir = CacheUtils.getMvResDir(template.id)
        // listFiles returns null for a missing directory, and that counts as no files.
        val files = mediaDir.listFiles()

        val isFileExist = !files.isNullOrEmpty()

        val record = TemplateDatabaseHolder.getDatabase().getTemplateDao().getById(template.id)
        val recordMd5 = record?.zipMd5
        // With no record, recordMd5 is null, so this holds only if template.resMd5 is null as
        // well.
        val isFileComplete = recordMd5 == template.resMd5

        Log.i(
            "TemplateResources", "isResourcesReady: " +
                    "isFileExist = $isFileExist, " +
                    "isFileComplete = $isFileComplete, " +
                    "recordMe5 = $recordMd5, " +
                    "templateMd5 = ${template.resMd5}"
        )

        return isFileExist && isFileComplete
    }
}
