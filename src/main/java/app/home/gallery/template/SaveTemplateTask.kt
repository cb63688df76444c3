package app.home.gallery.template

import app.model2.KTemplate

/**
 * Records the template as shown when run.
 */
class SaveTemplateTask(private val template: KTemplate) : Runnable {
    override fun run() {
        ShowTemplateStore.addShowTemplate(template)
    }
}
