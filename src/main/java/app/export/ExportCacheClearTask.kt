/*
 * Reloads the export quality config from disk while holding the manager's lock.
 */
package app.export

object ExportCacheClearTask : Runnable {
    override fun run() {
        synchronized(ExportQualityManager) {
            ExportQualityManager.loadConfigFile()
        }
    }
}
