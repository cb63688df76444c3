package app.ai.template

import app.model2.MvTemplate

/**
 * Contract for choosing a template for a given photo count, or null.
 */
interface TemplateProvider {
    fun findTemplate(count: Int): MvTemplate?
}
