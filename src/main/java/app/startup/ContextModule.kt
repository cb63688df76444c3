/*
 * Fills app-wide singletons at two startup stages. When the base context is attached,
 * NetworkConfig gets the context, the header source, the Rx decoration and Gson. When the
 * application is created, the Application is recorded in AppContext and ApplicationHolder.
 */
package app.startup

import android.app.Application
import android.content.Context
import app.ApplicationHolder
import app.AppContext
import app.GsonHolder
import app.mv.util.CommonHeaders
import app.mv.util.NetworkConfig
import app.network.rx.DefaultObservableDecoration
import app.init.LifecycleCallback

class ContextModule : LifecycleCallback() {
    override fun isEnabled(): Boolean {
        return false
    }

    override fun onAttachBaseContext(base: Context) {
        NetworkConfig.appContext = base
        NetworkConfig.headerParams = CommonHeaders
        NetworkConfig.retrofitObservableDecoration = DefaultObservableDecoration
        NetworkConfig.gson = GsonHolder.gson
    }

    override fun onApplicationCreate2(application: Application) {
        AppContext.init(application)
        ApplicationHolder.application = application
    }
}
