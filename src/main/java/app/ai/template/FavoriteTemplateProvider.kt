/*
 * Picks a template for a given photo count from the server's matched list. Each response is saved
 * to disk, and on a request error the saved copy is used. Items must pass AiModelHelper's
 * isAllUnmatted check, are sorted by MatchComparator, and any template whose id is in the used set
 * is skipped. Null means no usable template was found.
 */
package app.ai.template

import app.ai.api.AiApi
import app.ai.data.AiModelHelper
import app.ai.data.AiPreferences
import app.analytics.PhotoUtils
import app.model2.MvTemplate

object FavoriteTemplateProvider : TemplateProvider {
    override fun findTemplate(count: Int): MvTemplate? {
        val list = try {
            AiApi.getMatched().doOnNext(FavoriteResponseSaver).onErrorReturn(FavoriteResponseFallback)
                    .blockingFirst().data!!
                    .filter { AiModelHelper.instance.isAllUnmatted(it.template) }
        } catch (ex: Exception) {
            // Other failures, such as null data, give an empty list, so the method returns null.
            ex.printStackTrace()
            emptyList()
        }
        if (list.isEmpty()) return null
        val sorted = list.sortedWith(MatchComparator)
        val usedTemplates = AiPreferences.instance.templatesUsedByAi
        // Prefer an unused template matching the count, else any unused one
        return sorted.firstOrNull {
            PhotoUtils.countNonTextElements(it.template) == count &&
                    it.template.id.toString() !in usedTemplates
        }?.template
                ?: sorted.firstOrNull { it.template.id.toString() !in usedTemplates }?.template
    }
}

const val KEY_FAVORITE_RESPONSE = "ai_favorite_response"
