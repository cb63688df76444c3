/*
 * Logs a State/PushImageLoad analytics event with status "success" or "fail" from a boolean.
 */
package app.resource.drawable

import app.analytics.Analytics

object PushImageReporter {
    fun report(status: Boolean) {
        val result = if (status) "success" else "fail"
        Analytics.analytics.logClick(
            "State",
            "PushImageLoad",
            hashMapOf("status" to result)
        )
    }
}
