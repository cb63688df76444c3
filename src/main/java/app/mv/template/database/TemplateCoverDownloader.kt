/*
 * Fetches a template's cover into its cache folder, records the template in the database and then
 * trims the cache. Asset URLs are copied from the app's assets by file name. Other URLs go through
 * a Glide file request that WatermarkHelper2 configures, and the code blocks until the file is
 * ready. An existing cover file is reused, and the row is inserted in either case.
 */
package app.mv.template.database

import android.webkit.URLUtil
import app.AppContext
import app.GsonHolder
import app.media.file.AssetUtils
import app.model2.MvTemplate
import app.mv.template.TemplateFiles
import app.mv.template.cleanup.TemplateCacheCleaner
import app.template.resource.TemplateResource
import app.util.FileUtils2
import app.image.ScaleType
import app.watermark.view.WatermarkHelper2
import com.bumptech.glide.Glide
import java.io.File

class TemplateCoverDownloader(val template: MvTemplate) : Runnable {

    override fun run() {
        try {
            // The cover sits inside the template's own folder, for example
            // mv_42/local_cover_42.jpg.
            val file = File(TemplateFiles.fileForTemplate(template.id), "local_cover_${template.id}.jpg")

            if (!file.exists()) {

                if (URLUtil.isAssetUrl(template.coverUrl)) {
                    // Only the last path segment is used, so a URL ending in covers/a.jpg copies
                    // the asset a.jpg.
                    val fileName = template.coverUrl.substringAfterLast('/')
                    AssetUtils.copyAssetFile(fileName, file)
                } else {
                    val requestBuilder = Glide.with(AppContext.appContext)
                        .asFile()
                    WatermarkHelper2.loadTemplateCover(requestBuilder, template, ScaleType.MIDDLE)
                    val futureTarget = requestBuilder
                        .submit()
                    try {
                        // get() blocks the calling thread, and Glide does not allow this on the
                        // main thread, so run must execute on a worker.
                        val downloadFile = futureTarget.get()
                        FileUtils2.copy(downloadFile, file)
                    } finally {
                        // The target is released whether the copy succeeds or throws.
                        Glide.with(AppContext.appContext).clear(futureTarget)
                    }
                }
            }

            val toJson = GsonHolder.gson.toJson(template)
            val templateRes = TemplateResource(template.id, template.resMd5, file.absolutePath, toJson, System.currentTimeMillis())
            TemplateDatabaseHolder.getDatabase().getTemplateDao().insert(templateRes)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 下完之后，清理
        TemplateCacheCleaner.cleanOldTemplates()
    }
}
