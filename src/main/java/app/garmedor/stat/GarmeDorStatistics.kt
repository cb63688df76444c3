/*
 * Sends click analytics for template text editing. Random text and text input are logged as clicks
 * without parameters.
 */
package app.garmedor.stat

import app.analytics.Analytics

class GarmeDorStatistics {
    companion object {

        fun reportRandomTextClick() {
            Analytics.logClick("Click", "RandomTemplateText", null)
        }

        fun reportTextInputClick() {
            Analytics.logClick("Click", "TemplateTextInput", null)
        }

        /**
         * The finish click carries both counts as parameters.
         */
        fun reportTextEditFinish(textCnt: Int, textEditCnt: Int) {
            val params = mapOf<String, Any>(
                    "textCnt" to textCnt,
                    "textEditCnt" to textEditCnt
            )
            Analytics.logClick("Click", "TemplateTextEditFinish", params)
        }
    }
}
