package app.shared.core.web.bridge

import a.a.a.webbridge.functions.BridgeFunction
import app.GsonHolder
import com.google.gson.annotations.SerializedName
import com.kwai.yoda.bridge.YodaBaseWebView

/**
 * mv.webView: acts on the page's web view: "back" goes back in its history (answering error
 * 999002 when there is none), "reload" loads the page again. Other actions: error 999005.
 */
class WebViewBridge(view: YodaBaseWebView) : BridgeFunction(view) {

    class Params(@SerializedName("action") val action: String? = null)

    override val functionName: String
        get() = "webView"

    override fun handle(nameSpace: String, command: String, params: String?, callbackId: String?) {
        val action = try {
            GsonHolder.gson.fromJson(params, Params::class.java)?.action
        } catch (e: Exception) {
            null
        }
        when (action) {
            "back" -> webView.post {
                if (webView.canGoBack()) {
                    webView.goBack()
                    sendResult(nameSpace, command, callbackId)
                } else {
                    reportError(nameSpace, command, 999002, "no page to go back to", callbackId)
                }
            }
            "reload" -> webView.post {
                webView.reload()
                sendResult(nameSpace, command, callbackId)
            }
            else -> reportError(nameSpace, command, 999005, "Params error, please inspect it again!", callbackId)
        }
    }
}
