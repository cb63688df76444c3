/*
 * Decides whether a template has no matted elements, using one shared checker that scans the
 * element models PhotoUtils returns for the template.
 */
package app.ai.data

import app.analytics.PhotoUtils
import app.model2.MvTemplate

class AiModelHelper {
    companion object {
        val instance = MattingChecker()
    }

    class MattingChecker {
        /**
         * A null template gives false, but a template with no elements gives true.
         */
        fun isAllUnmatted(template: MvTemplate?): Boolean {
            if (template == null) {
                return false
            }
            val elems = PhotoUtils.getElementModels(template)
            if (elems.isEmpty()) return true
            elems.forEach {
                if (it.mattingFlag != 0) {
                    return false
                }
            }
            return true
        }
    }
}
