/*
 * Lets a page close its screen or open an in-app link. handle parses the params with Gson, picks a
 * branch by "action", and answers through sendResult or reportError.
 */
package app.shared.core.web.bridge

import a.a.a.webbridge.functions.BridgeFunction
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.GsonHolder
import com.google.gson.annotations.SerializedName
import com.kwai.yoda.bridge.YodaBaseWebView

/**
 * mv.activity: acts on the page's screen: "close" finishes it; "open" opens an app link
 * (mvmaster://…) inside the app. Unknown actions or links: error 999005; no screen for the
 * link: error 999002.
 */
class ActivityBridge(view: YodaBaseWebView, private val activity: Activity) : BridgeFunction(view) {

    class Params(
        @SerializedName("action") val action: String? = null,
        @SerializedName("uri") val uri: String? = null,
    )

    override val functionName: String
        get() = "activity"

    override fun handle(nameSpace: String, command: String, params: String?, callbackId: String?) {
        // Malformed JSON is caught here, and Gson returns null for null params, so both cases
        // reach the else branch with error 999005.
        val parsed = try {
            GsonHolder.gson.fromJson(params, Params::class.java)
        } catch (e: Exception) {
            null
        }
        when (parsed?.action) {
            "close" -> {
                // Answers before finishing, so the reply is sent while the page's screen still
                // exists.
                sendResult(nameSpace, command, callbackId)
                activity.runOnUiThread { activity.finish() }
            }
            "open" -> {
                val uri = parsed.uri?.let { Uri.parse(it) }
                // Only links with the mvmaster scheme are accepted; a missing uri or, for example,
                // an https link gets 999005.
                if (uri == null || uri.scheme != "mvmaster") {
                    reportError(nameSpace, command, 999005, "Params error, please inspect it again!", callbackId)
                    return
                }
                try {
                    // setPackage limits the intent to this app's own activities, so a link that no
                    // screen here handles throws ActivityNotFoundException, which is answered with
                    // 999002.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, uri).setPackage(activity.packageName))
                    sendResult(nameSpace, command, callbackId)
                } catch (e: ActivityNotFoundException) {
                    reportError(nameSpace, command, 999002, "no screen for $uri", callbackId)
                }
            }
            else -> reportError(nameSpace, command, 999005, "Params error, please inspect it again!", callbackId)
        }
    }
}
