/*
 * Sets up the media cache SDK in two steps. When the base context is attached, it registers,
 * stores the context and builds one CacheStore that the source, writer and cleaner share. When the
 * application is created, it starts the SDK with an ExceptionReporter, but only in the main
 * process.
 */
package app.startup

import android.content.Context
import android.app.Application
import app.init.LifecycleCallback
import app.media.MediaCacheSdk
import app.media.cache.CacheCleaner
import app.media.cache.CacheSource
import app.media.cache.CacheWriter
import app.media.init.Registrar
import app.media.store.CacheStore
import app.util4.ProcessUtils

class SdkInitModule : LifecycleCallback() {
    override fun isEnabled() = false

    override fun onAttachBaseContext(context: Context) {
        // The initialized flag makes any later attach call a no-op, so the store and its users are
        // built once per process.
        if (MediaCacheSdk.initialized) {
            return
        }
        Registrar.register()
        MediaCacheSdk.context = context
        MediaCacheSdk.initialized = true
        // The store must exist before the three objects that take it, and the writer also needs
        // the context set just above.
        MediaCacheSdk.cacheStore = CacheStore()
        MediaCacheSdk.cacheSource = CacheSource(MediaCacheSdk.cacheStore)
        MediaCacheSdk.cacheWriter = CacheWriter(MediaCacheSdk.cacheStore, MediaCacheSdk.context)
        MediaCacheSdk.cacheCleaner = CacheCleaner(MediaCacheSdk.cacheStore)
    }

    override fun onApplicationCreate2(application: Application) {
        val message = "onApplicationCreate() called with: application = [ $application ]"
        // Other processes skip the start, though the attach-time setup has already run in them.
        if (!ProcessUtils.isMainProcess()) {
            return
        }
        MediaCacheSdk.start(ExceptionReporter(), false, true, true)
    }
}
