package app.startup

import a.a.a.launchdata.ColdStartHolder
import android.annotation.SuppressLint
import app.mv.api2.ApiServices
import app.util2.ConfigPreferences
import com.tencent.bugly.crashreport.BuglyLog
import org.greenrobot.eventbus.EventBus

/**
 * Asks the server for the cold-start config again when the signed-in user changes (after a
 * logout), keeps it in ConfigPreferences and posts it sticky, as the first start does.
 */
object ColdStartHandler {
    @JvmStatic
    @SuppressLint("CheckResult")
    fun subscribeColdStart() {
        ApiServices.getMasterApiService2().coldStart().subscribe({ result ->
            val response = result.data
            if (response != null) {
                ConfigPreferences.saveColdStartResponse(response)
                EventBus.getDefault().postSticky(ColdStartHolder(response))
            }
        }, { e -> BuglyLog.e("ColdStart", "cold start request failed", e) })
    }
}
