/*
 * Opens a url from the page in a new MvWebActivity screen. The params are parsed with Gson; a
 * missing or empty url is answered with error 999005, and otherwise the screen is started and
 * success is sent.
 */
package app.shared.core.web.bridge

import a.a.a.webbridge.functions.BridgeFunction
import app.GsonHolder
import com.google.gson.annotations.SerializedName
import com.kwai.mv.webview.MvWebActivity
import com.kwai.yoda.bridge.YodaBaseWebView

/**
 * mv.openWebPage: opens a url in a new app web page (page type and params are passed on). Url
 * missing: error 999005.
 */
class WebPageBridge(view: YodaBaseWebView) : BridgeFunction(view) {

    class Params(
        @SerializedName("url") val url: String? = null,
        @SerializedName("pageType") val pageType: String? = null,
        @SerializedName("params") val params: String? = null,
    )

    override val functionName: String
        get() = "openWebPage"

    override fun handle(nameSpace: String, command: String, params: String?, callbackId: String?) {
        // Malformed JSON is caught here, and Gson returns null for null params; both leave url
        // null and end in error 999005.
        val parsed = try {
            GsonHolder.gson.fromJson(params, Params::class.java)
        } catch (e: Exception) {
            null
        }
        val url = parsed?.url
        if (url.isNullOrEmpty()) {
            reportError(nameSpace, command, 999005, "Params error, please inspect it again!", callbackId)
            return
        }
        // pageType and params fall back to empty strings when absent, so createIntent never
        // receives null for them.
        webView.context.startActivity(MvWebActivity.createIntent(webView.context, url,
                parsed.pageType ?: "", parsed.params ?: ""))
        sendResult(nameSpace, command, callbackId)
    }
}
