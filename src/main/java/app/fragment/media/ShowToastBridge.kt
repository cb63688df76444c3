/*
 * Handles the web page's showToast bridge call. The JSON params are parsed into Params, and a
 * missing or empty text is reported back as error 999005. Otherwise the toast is posted to the web
 * view's thread and success is sent right away, before the toast shows.
 */
package app.fragment.media

import a.a.a.webbridge.functions.BridgeFunction
import android.widget.Toast
import app.GsonHolder
import com.google.gson.annotations.SerializedName
import com.kwai.yoda.bridge.YodaBaseWebView

/**
 * mv.showToast: shows the page's text as a toast ("long" duration, else short). Text missing:
 * error 999005.
 */
class ShowToastBridge(view: YodaBaseWebView) : BridgeFunction(view) {

    class Params(
        @SerializedName("text") val text: String? = null,
        @SerializedName("duration") val duration: String? = null,
    )

    override val functionName: String
        get() = "showToast"

    override fun handle(nameSpace: String, command: String, params: String?, callbackId: String?) {
        // A malformed params string is caught here and becomes null, so it also ends in the 999005
        // error below.
        val parsed = try {
            GsonHolder.gson.fromJson(params, Params::class.java)
        } catch (e: Exception) {
            null
        }
        val text = parsed?.text
        if (text.isNullOrEmpty()) {
            reportError(nameSpace, command, 999005, "Params error, please inspect it again!", callbackId)
            return
        }
        webView.post {
            Toast.makeText(webView.context, text,
                if (parsed.duration == "long") Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
        }
        sendResult(nameSpace, command, callbackId)
    }
}
