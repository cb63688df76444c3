package app.export.log

import a.m.f.t
import app.GsonHolder
import app.analytics.Analytics
import app.export.ExportQualityManager
import app.model2.MvTemplate
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.Task
import com.kwai.mv.export.log.EditContext
import com.kwai.video.editorsdk2.ExportTask
import y.f.a_2
import java.io.File

class ExportReporter {

    /**
     * Every event shares the action name and uses the context's encode id as session, so one
     * export's events group together. Only the status differs.
     */
    companion object ExportTaskReporter {
        fun reportExportStart(template: MvTemplate, context: EditContext) {
            val details = t()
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
            // Without a task no event is sent at all.
            if (exportTask == null) return
            val details = t()
            details.a("qos", GsonHolder.gson.a(exportTask.exportTaskStats.serializeToMap()))
            addTemplateInfo(template, context, details)
            
            val stats = t()
            exportTask.error?.let { error ->
                stats.a("error_code", error.code)
                stats.a("error_message", error.message)
                stats.a("error_type", error.type)
            }
            // Stats is always attached, as an empty object when the task has no error.
            details.a_5.put("stats", stats)
            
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
            val details = t()
            details.a("qos", GsonHolder.gson.a(exportTask.exportTaskStats.serializeToMap()))
            addTemplateInfo(template, context, details)
            
            val file = File(exportTask.filePath)
            val stats = t()
            stats.a("encodeCostTime", cost)
            // File.length gives 0 when the output file does not exist.
            stats.a("fileSize", file.length())
            stats.a("duration", template.duration)
            details.a_5.put("stats", stats)
            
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
            val details = t()
            addTemplateInfo(template, context, details)
            val task = Task.builder()
                .action("VP_EDITEXPORT")
                .details(details.toString())
                .sessionId(context.getEncodeId())
                .status(9)
                .build()
            Kanas.get().addTaskEvent(task)
        }

        fun addTemplateInfo(template: MvTemplate, context: EditContext, details: t) {
            val extraInfo = t()
            extraInfo.a("templateId", template.id)
            
            val maskId = context.getMaskId()
            // A mask id of zero means no mask, so no external asset id is reported. The id format
            // matches the one MaskAssetLoader assigns.
            if (maskId != 0L) {
                extraInfo.a("externalAssetId", "mask_video_id_$maskId")
            }
            
            extraInfo.a("qualityConfigKey", ExportQualityManager.getQualityKey())
            extraInfo.a("qualityConfigLevel", ExportQualityManager.getQualityName())
            details.a_5.put("extraInfo", extraInfo)
        }

        fun reportQualityConfigs() {
            val params = a_2<String, String>()
            // Key joins the quality key and name with an underscore, for example "k" and "high"
            // give "k_high".
            params["key"] = "${ExportQualityManager.getQualityKey()}_${ExportQualityManager.getQualityName()}"
            Analytics.logClick("State", "QualityConfigs", params)
        }
    }
}
