package app.mv.core.feature.publish.log

import app.analytics.Analytics

/**
 * Logs the video descriptions users submit when publishing.
 */
object DescriptionLogger {
    /** Logs one submitted description with the page it came from and its length. */
    @JvmStatic
    fun logSubmit(from: String, description: String) {
        val params: MutableMap<String, Any?> = mutableMapOf(
            "From" to from,
            "description" to description,
            "length" to description.length
        )
        Analytics.logClick("Click", "CompleteDescriptionSubmit", params)
    }
}
