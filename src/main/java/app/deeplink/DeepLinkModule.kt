/*
 * On application create, asks the Facebook SDK for a deferred app link, but only while
 * MvPrefs.getStartup() returns 0. When a link arrives, its target URI is logged as an analytics
 * event and its templateId query parameter is sent to the master API as a template query, together
 * with the ad-disabled flag for the REWARD_HOME_START_MAKING placement. DeeplinkCallback handles
 * the response on the main scheduler: it takes the first template in the list and publishes it
 * with the URI as a DeepLinkRequest on the default EventBus. Errors are only printed.
 */
package app.deeplink

import android.app.Application
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import app.AppConfig
import app.ad.manager.AdConfig2
import app.analytics.Analytics
import app.init.LifecycleCallback
import a.a.a.launchdata.DeepLinkRequest
import app.model2.MvTemplate
import app.ad.AdPlacement
import app.mv.template.MvConfig
import app.mv.api2.ApiServices
import app.net.client.RxSchedulers
import app.net.response.ListResponse
import app.util2.MvPrefs
import com.facebook.applinks.AppLinkData
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class DeepLinkModule : LifecycleCallback() {
    fun fetchDeferredAppLink(application: Application) {
        // The start time is read before the fetch call, which returns at once, so the difference
        // taken below covers only starting the request and not the handler that runs later.
        val uptimeMillis = SystemClock.elapsedRealtime()
        if (MvPrefs.getStartup() == 0L) {
            AppLinkData.fetchDeferredAppLinkData(application, object : AppLinkData.CompletionHandler {
                override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
                    try {
                        // If the link data or its target URI is missing, a warning is logged and
                        // the handler returns without sending any request.
                        val uri = appLinkData?.targetUri ?: run {
                            Log.w("deep_link", "fetched data is invalid")
                            return
                        }
                        logDeepLinkReceive(uri.toString())
                        val templateId = uri.getQueryParameter("templateId")
                        // A null or empty templateId stops here, so no template query is made.
                        if (templateId.isNullOrEmpty()) {
                            Log.w("deep_link", "template is empty")
                            return
                        }
                        Log.i("deep_link", "receive facebook app link: $templateId")
                        (ApiServices.getMasterApiService2().queryTemplate(
                            MvConfig.code, templateId, AdConfig2.isAdDisabled(AdPlacement.REWARD_HOME_START_MAKING)
                        )
                            .observeOn(RxSchedulers.mainScheduler)
                            .subscribe(DeeplinkCallback(uri), Consumer<Throwable> { e -> e.printStackTrace() }))
                    } catch (e: Exception) {
                        // Exceptions thrown while reading the link or building the request are
                        // printed and dropped; errors from the query itself go to the Consumer in
                        // the subscribe call.
                        e.printStackTrace()
                    }
                }
            })
            val costTime = SystemClock.elapsedRealtime() - uptimeMillis
            "FBAppLinkInitModule cost time $costTime"
        }
    }

    private fun logDeepLinkReceive(uri: String) {
        Analytics.logEvent("State", "DeepLinkReceive", mapOf("uri" to uri))
    }

    private class DeeplinkCallback(private val uri: Uri) : Consumer<Any> {

        /**
         * Casts the response to ListResponse, and only the first element is used; a null list, an
         * empty list or a null first item posts nothing. When AppConfig.isAppReady is true, the
         * event is posted sticky, so subscribers that register later still receive it; otherwise
         * it is posted plainly and reaches only subscribers already registered.
         */
        override fun accept(t: Any?) {
            val list = (t as ListResponse<*>).data as List<*>?
            if (list != null) {
                val mvTemplate = list.getOrNull(0) as MvTemplate?
                if (mvTemplate != null) if (AppConfig.isAppReady) {
                    EventBus.getDefault().postSticky(DeepLinkRequest(mvTemplate, uri))
                } else {
                    EventBus.getDefault().post(DeepLinkRequest(mvTemplate, uri))
                }
            }
        }
    }

    override fun onApplicationCreate2(application: Application) {
        fetchDeferredAppLink(application)
    }
}
