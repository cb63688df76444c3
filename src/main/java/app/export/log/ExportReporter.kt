/*
 * Reports the stages of a video export as task events under one action name, linked by the edit
 * context's encode id, which serves as the session id. The stages differ by status code: start 1,
 * encode finished 7, export finished 8, done 9. Each event carries a details JSON whose extraInfo
 * block comes from addTemplateInfo. The encode-finished, export-finished and done reports do
 * nothing when the export task is null. reportQualityConfigs instead logs the current quality key
 * and name as one analytics state event.
 */
package app.export.log

import com.google.gson.JsonObject
import app.GsonHolder
import app.analytics.Analytics
import app.export.ExportQualityManager
import app.model2.MvTemplate
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.Task
import com.kwai.mv.export.log.EditContext
import com.kwai.video.editorsdk2.ExportTask
import androidx.collection.ArrayMap
import java.io.File

class ExportReporter {

    companion object ExportTaskReporter {
        fun reportExportStart(template: MvTemplate, context: EditContext) {
            val details = JsonObject()
            addTemplateInfo(template, context, details)
            val task = Task.builder()
                .action("VP_EDITEXPORT")
                .details(details.toString())
                .sessionId(context.getEncodeId())
                .status(1)
                .build()
            Kanas.get().addTaskEvent(task)
        }

        fun reportExportFinished(template: MvTemplate, context: EditContext, exportTask: ExportTask?) {
            if (exportTask == null) return
            val details = JsonObject()
            // qos holds the task stats map already serialized to a JSON string, so it is stored as
            // a string property, not as a nested object.
            details.addProperty("qos", GsonHolder.gson.toJson(exportTask.exportTaskStats.serializeToMap()))
            addTemplateInfo(template, context, details)
            
            val stats = JsonObject()
            // When the task has no error, stats stays an empty object but is still added to
            // details.
            exportTask.error?.let { error ->
                stats.addProperty("error_code", error.code)
                stats.addProperty("error_message", error.message)
                stats.addProperty("error_type", error.type)
            }
            details.add("stats", stats)
            
            val task = Task.builder()
                .action("VP_EDITEXPORT")
                .details(details.toString())
                .sessionId(context.getEncodeId())
                .status(8)
                .build()
            Kanas.get().addTaskEvent(task)
        }

        fun reportEncodeFinished(template: MvTemplate, context: EditContext, exportTask: ExportTask?, cost: Long) {
            if (exportTask == null) return
            val details = JsonObject()
            details.addProperty("qos", GsonHolder.gson.toJson(exportTask.exportTaskStats.serializeToMap()))
            addTemplateInfo(template, context, details)
            
            val file = File(exportTask.filePath)
            val stats = JsonObject()
            stats.addProperty("encodeCostTime", cost)
            // File.length returns 0 for a file that does not exist, so a missing output is
            // reported as size 0.
            stats.addProperty("fileSize", file.length())
            stats.addProperty("duration", template.duration)
            details.add("stats", stats)
            
            val task = Task.builder()
                .action("VP_EDITEXPORT")
                .details(details.toString())
                .sessionId(context.getEncodeId())
                .status(7)
                .build()
            Kanas.get().addTaskEvent(task)
        }

        fun reportExportDone(template: MvTemplate, context: EditContext, exportTask: ExportTask?) {
            if (exportTask == null) return
            val details = JsonObject()
            addTemplateInfo(template, context, details)
            val task = Task.builder()
                .action("VP_EDITEXPORT")
                .details(details.toString())
                .sessionId(context.getEncodeId())
                .status(9)
                .build()
            Kanas.get().addTaskEvent(task)
        }

        fun addTemplateInfo(template: MvTemplate, context: EditContext, details: JsonObject) {
            val extraInfo = JsonObject()
            extraInfo.addProperty("templateId", template.id)
            
            val maskId = context.getMaskId()
            // A mask id of 0 counts as no mask. Any other id is written in the same mask_video_id_
            // form that MaskAssetLoader gives the asset's externalAssetId.
            if (maskId != 0L) {
                extraInfo.addProperty("externalAssetId", "mask_video_id_$maskId")
            }
            
            extraInfo.addProperty("qualityConfigKey", ExportQualityManager.qualityKey)
            extraInfo.addProperty("qualityConfigLevel", ExportQualityManager.qualityName)
            details.add("extraInfo", extraInfo)
        }

        fun reportQualityConfigs() {
            val params = ArrayMap<String, String>()
            // Joins key and name with an underscore, e.g. key k and name high give k_high.
            params["key"] = "${ExportQualityManager.qualityKey}_${ExportQualityManager.qualityName}"
            Analytics.logClick("State", "QualityConfigs", params)
        }
    }
}
