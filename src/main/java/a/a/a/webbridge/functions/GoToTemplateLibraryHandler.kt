/*
 * Handles the web bridge call "goToTemplateLibrary" in namespace "mv". It always opens the
 * activity class supplied by the RouteProvider registered in ServiceLocator, pointing it at the
 * library route. Failed parsing only loses the reopen flag, so the library still opens with an
 * empty bizId. The callback is invoked after the activity is started.
 */
package a.a.a.webbridge.functions

import com.google.gson.JsonParseException
import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.GsonHolder
import app.factory.u2.RouteProvider
import app.factory.u2.RouterActivityProvider
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.kwai.yoda.bridge.YodaBaseWebView
import app.service.ServiceLocator
import java.util.Collections

class GoToTemplateLibraryHandler(webView: YodaBaseWebView, val activity: Activity) :
    BridgeFunction(webView) {

    companion object {
        class TemplateLibraryType : TypeToken<GoToLibraryParams>()
    }

    class GoToLibraryParams(
        @SerializedName("shouldReopenWindow")
        val shouldReopenWindow: Boolean = false,
    )

    override fun handle(nameSpace: String?, command: String, params: String, callbackId: String?) {
        var parsedParams: GoToLibraryParams? = null
        try {
            parsedParams = GsonHolder.gson.fromJson(params, TemplateLibraryType().type)
        } catch (e: JsonParseException) {
            e.printStackTrace()
        }
        /**
         * The registered RouteProvider must be a RouterActivityProvider, or this cast throws
         * ClassCastException before anything is launched.
         */
        val routeProvider = ServiceLocator.get(RouteProvider::class.java) as RouterActivityProvider
        val intent = Intent(activity,
                routeProvider.activityClass)
        val bizId = if (parsedParams?.shouldReopenWindow == true) mWebView.launchModel.bizId else ""
        val queryParams = Collections.singletonMap("bizId", bizId)
        val launchUri = Uri.Builder()
                .scheme("mvmaster")
                .authority("router.example")
                .appendPath("library")
                .appendQueryParameter("mv_router_from", "inner")
                .apply {
                    for ((key, value) in queryParams) {
                        appendQueryParameter(key, value.toString())
                    }
                }
                .build()
        intent.data = launchUri
        activity.startActivity(intent)
        invokeCallback(nameSpace, command, callbackId)
    }

    override val functionName = "goToTemplateLibrary"

    override val namespace = "mv"
}
