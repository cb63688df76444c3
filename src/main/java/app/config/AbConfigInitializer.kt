/*
 * Starts A/B config loading when the application is created and subscribes to EventBus, so each
 * cold-start response delivered on the main thread passes its A/B configs to the manager.
 */
package app.config

import a.a.a.abconfig.AbConfigManager

import a.a.a.launchdata.ColdStartHolder

import android.app.Application

import app.init.LifecycleCallback

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AbConfigInitializer : LifecycleCallback() {
    override fun onApplicationCreate2(context: Application) {
        AbConfigManager.initAsync()
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(holder: ColdStartHolder) {
        val configs = holder.response.abConfig?.configs
        // A response without A/B configs leaves the manager's current values untouched.
        if (configs != null) {
            AbConfigManager.updateAsync(configs)
        }
    }
}
