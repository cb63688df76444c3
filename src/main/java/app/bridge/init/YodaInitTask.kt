/*
 * Sets up the Yoda web view framework when the application is created. The debug level is 5 in
 * debug builds and 4 otherwise, and the back button drawable is also set.
 */
package app.bridge.init

import android.app.Application
import app.AppConfig
import app.init.LifecycleCallback
import a.a.a.webbridge.DrawableIds
import com.kwai.yoda.Yoda
import com.kwai.yoda.YodaInitConfig

/**
 *  webview 相关初始化
 */
class YodaInitTask : LifecycleCallback() {
    override fun onApplicationCreate2(application: Application) {
        val debugLevel =
            if (AppConfig.debug) 5 else 4
        val builder = YodaInitConfig.YodaInitConfigBuilder(application)
        builder.setDebugLevel(debugLevel)
        builder.setBackButtonDrawable(DrawableIds.ic_back_web)
        // initConfig must run before requestConfig so that the request uses this configuration.
        Yoda.get().initConfig(application, builder.build())
        Yoda.get().requestConfig()
    }
}
