package app.magic.model

import app.model2.MvTemplate
import app.template.download.ReadyChecker

/**
 * Tells whether a magic-face template's resources are already on disk and complete, so its card
 * can show as downloaded without a download.
 */
object FileCacheManager {
    @JvmStatic
    fun isCacheReady(template: MvTemplate): Boolean {
        return try {
            ReadyChecker(template).call()
        } catch (e: Exception) {
            false
        }
    }
}
