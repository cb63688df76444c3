/*
 * Sends analytics click and state events for the edit and export flow through Analytics.logClick.
 * Each export event builds a fresh map with the template id and badge, merges in every entry of
 * the edit context's map, then adds fields for that event. Keys added after putAll replace context
 * keys of the same name, while context keys can replace templateId and showTag.
 */
package app.export.log

import app.analytics.Analytics
import app.model2.MvTemplate
import com.kwai.mv.export.log.EditContext

object ExportEventLogger {

    @JvmStatic
    fun logEffectClick() {
        Analytics.logClick("Click", "Effect", null)
    }

    @JvmStatic
    fun logExportVideo(template: MvTemplate, context: EditContext) {
        val params = mutableMapOf<String, Any?>()
        params["templateId"] = template.id
        params["showTag"] = template.badge
        params.putAll(context.toMap())
        Analytics.logClick("Click", "ExportVideo", params)
    }

    @JvmStatic
    fun logExportVideoState(template: MvTemplate, context: EditContext, success: Boolean, duration: Long, errorMessage: String?) {
        // Sets the template type before toMap runs, so the event carries this template's type. The
        // context object keeps the change after the call returns.
        context.setTemplateType(template.templateType)
        
        val params = mutableMapOf<String, Any?>()
        params["templateId"] = template.id
        params["showTag"] = template.badge
        params.putAll(context.toMap())
        params["time"] = duration
        params["success"] = success
        params["result"] = errorMessage
        
        Analytics.logClick("State", "ExportVideoState", params)
    }

    @JvmStatic
    fun logClickExportButton(isTriggered: Int, template: MvTemplate, context: EditContext) {
        val params = mutableMapOf<String, Any?>()
        params["templateId"] = template.id
        params["showTag"] = template.badge
        params.putAll(context.toMap())
        params["isTriggerAd"] = isTriggered
        Analytics.logClick("Click", "ClickExportBtn", params)
    }

    @JvmStatic
    fun logExportDialogOk(template: MvTemplate, size: String?, upload: Boolean, context: EditContext) {
        val params = mutableMapOf<String, Any?>()
        params["templateId"] = template.id
        params["showTag"] = template.badge
        params.putAll(context.toMap())
        // A null size is still put into the map as a null value.
        params["size"] = size
        params["upload"] = upload
        Analytics.logClick("Click", "ExportDialogOk", params)
    }
}
