/*
 * Each foreground event posts a runnable through postDelayed5s, and that runnable trims the
 * template cache only if the app is in the background by the time it runs.
 */
package app.mv.template.cleanup

import app.AppContext
import app.init.LifecycleCallback

class TemplateCleanupTask : LifecycleCallback() {

    override fun onForeground() {
        postDelayed5s(CleanupRunnable)
    }


    object CleanupRunnable : Runnable {
        override fun run() {
            if (!AppContext.isForeground()) {
                TemplateCacheCleaner.cleanOldTemplates()
            }
        }
    }
}
