/*
 * Picks a template for a photo count from the server's same-material-count list. Responses are
 * saved to disk, and the saved copy is used on request errors. Items must pass isAllUnmatted and
 * are sorted by score, highest first. Templates whose ids are in the used set are skipped.
 */
package app.ai.template

import app.ai.api.AiApi
import app.ai.data.AiModelHelper
import app.ai.data.AiPreferences
import app.model2.MvTemplate

object SimilarTemplateProvider : TemplateProvider {
    override fun findTemplate(count: Int): MvTemplate? {
        val templateList = try {
            AiApi.getSameMaterialCount().doOnNext(SimilarResponseSaver).onErrorReturn(SimilarResponseFallback)
                    .blockingFirst().data!!
                    .filter { AiModelHelper.instance.isAllUnmatted(it.template) }
        } catch (ex: Exception) {
            // Any failure here, such as null data, returns null.
            ex.printStackTrace()
            return null
        }
        if (templateList.isNotEmpty()) {
            val usedTemplates = AiPreferences.instance.templatesUsedByAi
            val sorted = templateList.sortedWith(ScoreComparator())
            // Prefer an unused template matching the count, else any unused one
            return sorted.firstOrNull {
                // With count 3, an unused item with materialCount 3 wins over a higher-scored
                // unused item that has 5 materials.
                it.materialCount == count && it.template.id.toString() !in usedTemplates
            }?.template
                    ?: sorted.firstOrNull { it.template.id.toString() !in usedTemplates }?.template
        }
        return null
    }
}

const val KEY_SIMILAR_RESPONSE = "ai_similar_response"
