package app.upload.export.model.convert

import app.mv.edit.EditConfig
import com.braderia.drabelia.bean.ExportVideoUploadModel
import com.google.gson.Gson
import com.kwai.mv.export.log.EditContext

/**
 * Builds the model the export-completed screen uploads from an edit: the template, the cover and
 * the media files the user put into the template's elements.
 */
object UploadModelFactory {
    /**
     * Null when the edit has no template. The video path starts as the edit's output path; the
     * caller sets the exported file. Each element gives its shown file: the matted one when it
     * exists, else its own. The metadata sent with the upload is the edit context's parameters as
     * JSON.
     */
    @JvmStatic
    fun buildExportUploadModel(config: EditConfig, context: EditContext): ExportVideoUploadModel? {
        val template = config.templateInfo ?: return null
        val imagePaths = ArrayList<String>()
        for (element in config.elementModels ?: emptyList()) {
            val file = if (element.alphaFile != null && element.alphaFile.exists()) element.alphaFile else element.maskFile
            if (file != null) {
                imagePaths.add(file.absolutePath)
            }
        }
        return ExportVideoUploadModel(
            template.id, template.badge, config.outputPath ?: "",
            config.coverFile?.absolutePath ?: config.coverPath ?: "", imagePaths, Gson().toJson(context.toMap())
        )
    }
}
