/*
 * Handles the web bridge call "goToMakeTemplate" in namespace "mv". The JSON params are parsed
 * into a template id and a reopen flag. When the id is non-empty, it starts
 * BrileDexPreStartActivity with a router URI carrying the templateId and a bizId. The JS callback
 * is invoked in every case, including a failed parse or a missing id.
 */
package a.a.a.webbridge.functions

import com.google.gson.JsonParseException
import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.GsonHolder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.kwai.mv.activity.BrileDexPreStartActivity
import com.kwai.yoda.bridge.YodaBaseWebView

class GoToMakeTemplateHandler(webView: YodaBaseWebView, val activity: Activity) :
    BridgeFunction(webView) {

    companion object {
        class MakeTemplateType : TypeToken<GoToMakeTemplateParams>()
    }

    class GoToMakeTemplateParams(
        @SerializedName("templateId")
        val id: String = "",

        @SerializedName("shouldReopenWindow")
        val shouldReopenWindow: Boolean = false,
    )


    override fun handle(nameSpace: String?, command: String, params: String, callbackId: String?) {
        var parsedParams: GoToMakeTemplateParams? = null
        try {
            // Malformed JSON throws JsonParseException, which is only logged; parsedParams then
            // stays null, so no activity is started.
            parsedParams = GsonHolder.gson.fromJson(params, MakeTemplateType().type)
        } catch (e: JsonParseException) {
            e.printStackTrace()
        }
        val templateId = parsedParams?.id
        if (!templateId.isNullOrEmpty()) {
            val intent = Intent(activity,
                    BrileDexPreStartActivity::class.java)
            // The web view's bizId is forwarded only when shouldReopenWindow is true; otherwise an
            // empty bizId is sent.
            val bizId = if (parsedParams?.shouldReopenWindow == true) mWebView.launchModel.bizId else ""
            val queryParams = mapOf(
                    "templateId" to templateId,
                    "bizId" to bizId,
            )
            val launchUri = Uri.Builder()
                    .scheme("mvmaster")
                    .authority("router.example")
                    .appendPath("briledex")
                    .appendQueryParameter("mv_router_from", "inner")
                    .apply {
                        for ((key, value) in queryParams) {
                            appendQueryParameter(key, value.toString())
                        }
                    }
                    .build()
            intent.data = launchUri
            activity.startActivity(intent)
        }
        invokeCallback(nameSpace, command, callbackId)
    }

    override val functionName = "goToMakeTemplate"

    override val namespace = "mv"
}
