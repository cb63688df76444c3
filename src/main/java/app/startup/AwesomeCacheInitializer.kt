package app.startup

import android.app.Application
import app.init.LifecycleCallback
import com.kwai.cache.AwesomeCache

/**
 * Turns on the player's media cache (the v2 cache), so played videos are kept on disk.
 */
class AwesomeCacheInitializer : LifecycleCallback() {
    override fun onApplicationCreate2(application: Application) {
        AwesomeCache.globalEnableCache(true)
        AwesomeCache.enableCacheV2(true)
    }
}
