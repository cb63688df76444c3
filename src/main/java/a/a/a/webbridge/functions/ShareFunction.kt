/*
 * Runs the page's component.share call through the ShareManager service. handle parses ShareParams
 * and, depending on the platforms list and isDirect, shares with no chooser, shares straight to
 * one platform or shows the chooser. Each path gets a ShareCallback for this call.
 */
package a.a.a.webbridge.functions

import com.google.gson.JsonParseException
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import a.a.a.share.action.ShareErrorCode
import app.AppConfig
import app.GsonHolder
import app.service.ServiceLocator
import com.app.main.share.ShareListener
import app.res.drawable4.ShareManager
import app.res.drawable4.ShareResult
import app.res.drawable4.ShareRouter
import app.yoda.event.EventDispatcher
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kwai.mv.share.ShareParams
import com.kwai.yoda.bridge.YodaBaseWebView

class ShareFunction internal constructor(view: YodaBaseWebView, private val activity: Activity) : BridgeFunction(view) {

  override fun handle(nameSpace: String, command: String, paramsJson: String, callbackId: String) {
    // Debug builds crash here; otherwise the call returns and the page gets no answer.
    if (activity !is FragmentActivity) {
      if (AppConfig.debug) {
        throw IllegalArgumentException("activity must be FragmentActivity")
      }

      return
    }

    var parsed: Any? = null
    try {
      parsed = GsonHolder.gson.fromJson<Any>(paramsJson, ShareParamsAdapter().type)
    } catch (e: JsonParseException) {
      e.printStackTrace()
    }

    // A parse failure or empty params leave this null, and then nothing is shared or answered.
    val params = parsed as? ShareParams
    if (params != null) {
      val shareManager = ServiceLocator.get(ShareRouter::class.java) as ShareManager
      val platforms = params.platforms
      // No platforms means sharing without a chooser, and exactly one platform with isDirect means
      // sharing to it directly. Anything else, such as one platform without isDirect or two
      // platforms, shows the chooser.
      if (platforms == null || platforms.isEmpty()) {
        shareManager.shareWithoutChooser(activity, params,
                                         ShareCallback(nameSpace, command, callbackId, params.reqId))
      } else if (platforms.size == 1 && params.isDirect) {
        shareManager.share(activity, params, ShareCallback(nameSpace, command, callbackId, params.reqId))
      } else {
        (ServiceLocator.get(ShareRouter::class.java) as ShareManager).showChooser(activity, params,
                                 ShareCallback(nameSpace, command, callbackId, params.reqId))
      }
    }
  }

  /**
   * Outcomes travel as a "shareres" event on this web view, separate from the bridge reply that
   * onStart or onStartFailed sends.
   */
  private fun sendShareResult(result: Int, reqId: String, platform: String) {
    EventDispatcher.getInstance().dispatch(webView, "shareres", Gson().toJson(ShareResult(result, reqId, platform)))
  }

  override val namespace: String
    get() = "component"

  override val functionName: String
    get() = "share"

  /**
   * Answers the bridge call once the share starts, or with the error code when it cannot start
   * (a cancelled sheet gives 999001); how the started share ends reaches the page as a "shareres"
   * event with the page's reqId and the platform.
   */
  inner class ShareCallback constructor(private val nameSpace: String, private val command: String, private val callbackId: String, private val reqId: String?) : ShareListener {

    override fun onStart() {
      sendResult(nameSpace, command, callbackId)
    }

    override fun onStartFailed(code: Int, error: Throwable?) {
      // A null error or message becomes an empty message.
      reportError(nameSpace, command, code, error?.message ?: "", callbackId)
    }

    override fun onSuccess(packageName: String) {
      // A null reqId is sent as an empty string.
      sendShareResult(ShareErrorCode.SUCCESS.code, reqId ?: "", packageName)
    }

    override fun onFailed(code: Int, packageName: String) {
      sendShareResult(code, reqId ?: "", packageName)
    }
  }

  internal class ShareParamsAdapter : TypeToken<ShareParams>()
}
