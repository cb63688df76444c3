/*
 * Logs a SaveLocal click built from the template, its edit context and the save source.
 */
package app.analytics

import app.model2.MvTemplate

import com.kwai.mv.export.log.EditContext

object SaveLocalLogger {

  fun logSaveLocal(template: MvTemplate, context: EditContext, saveFrom: String) {
    context.setTemplateType(template.templateType)
    val commonProperties = mutableMapOf<String, Any?>("templateId" to template.id, "showTag" to template.badge)
    // Context keys overwrite the two template keys of the same name; saveFrom, put last,
    // overwrites both.
    commonProperties.putAll(context.toMap())
    commonProperties["saveFrom"] = saveFrom
    Analytics.analytics.logClick("Click", "SaveLocal", commonProperties)
  }
}
