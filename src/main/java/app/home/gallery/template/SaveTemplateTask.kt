/*
 * A Runnable that records one template as shown in ShowTemplateStore.
 */
package app.home.gallery.template

import app.model2.MvTemplate

class SaveTemplateTask(private val template: MvTemplate) : Runnable {
    override fun run() {
        ShowTemplateStore.addShowTemplate(template)
    }
}
