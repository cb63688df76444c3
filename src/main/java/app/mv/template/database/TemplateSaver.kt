/*
 * Records that a template was used. An existing row only gets its last-use timestamp refreshed,
 * and the cache cleaner reads that timestamp to choose the eviction order. Otherwise a new row is
 * inserted with the template JSON, no cover path and the current time.
 */
package app.mv.template.database

import app.GsonHolder
import app.model2.MvTemplate
import app.template.resource.TemplateResource

class TemplateSaver(val template: MvTemplate) : Runnable {

    override fun run() {
        // These Room calls block the caller, so run must execute off the main thread.
        val templateResource = TemplateDatabaseHolder.getDatabase().getTemplateDao().getById(template.id)
        if (templateResource != null) {
            templateResource.lastUseTimestamp = System.currentTimeMillis()
            TemplateDatabaseHolder.getDatabase().getTemplateDao().update(templateResource)
        } else {
            val toJson = GsonHolder.gson.toJson(template)
            val templateRes = TemplateResource(template.id, template.resMd5, "", toJson, System.currentTimeMillis())
            TemplateDatabaseHolder.getDatabase().getTemplateDao().insert(templateRes)
        }
    }
}
