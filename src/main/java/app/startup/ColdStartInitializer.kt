package app.startup

import a.a.a.launchdata.ColdStartHolder
import android.annotation.SuppressLint
import android.app.Application
import app.init.LifecycleCallback
import app.mv.api2.ApiServices
import app.util2.ConfigPreferences
import com.tencent.bugly.crashreport.BuglyLog
import org.greenrobot.eventbus.EventBus

/**
 * Asks the server for the cold-start config once per process, keeps its parts in
 * ConfigPreferences and posts it (sticky, so screens made later still get it) for the A/B config
 * and the home notices.
 */
class ColdStartInitializer : LifecycleCallback() {
    @SuppressLint("CheckResult")
    override fun onApplicationCreate2(application: Application) {
        ApiServices.getMasterApiService2().coldStart().subscribe({ result ->
            val response = result.data
            if (response != null) {
                ConfigPreferences.saveColdStartResponse(response)
                EventBus.getDefault().postSticky(ColdStartHolder(response))
            }
        }, { e -> BuglyLog.e("ColdStart", "cold start request failed", e) })
    }
}
