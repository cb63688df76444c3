package app.analytics

import app.AppContext
import app.log3.EventLogger

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.Element
import com.kwai.kanas.interfaces.Task

import java.nio.charset.Charset

import org.json.JSONException
import org.json.JSONObject

/**
 * All calls go through the single shared AnalyticsLogger.
 */
object Analytics {

  val analytics = AnalyticsLogger()

  fun logClick(element: String,
      parameters: Map<String, Any?>?) {
    analytics.logClick("Click", element, parameters)
  }

  /**
   * The string is sent as-is, not parsed or wrapped as JSON.
   */
  fun logClick(element: String, params: String) {
    analytics.logEvent("Click", element, params)
  }

  class AnalyticsLogger {
    /**
     * Gives Java callers a logClick(element) overload that passes null parameters.
     */
    @JvmOverloads
    fun logClick(element: String, parameters: Map<String, Any?>? = null) {
      logClick("Click", element, parameters)
    }

    fun logClick(
        action: String, element: String, parameters: Map<String, Any?>?
    ) {
      logMapEvent(action, element, parameters, null)
    }

    fun logEvent(action: String, element: String, params: String) {
      logEncodedEvent(action, element, params, null, true)
    }

    /**
     * @param action: Show or Click
     * @param params 跟事件相关的参数信息，转为JSON上报
     * @param sessionId 事件归属的session，可为空
     * @param reportEvent 是否同时通过EventLogger上报，默认是
     */
    private fun logMapEvent(
        action: String, event: String, params: Map<String, Any?>? = null, sessionId: String? = null,
        reportEvent: Boolean = true
    ) {
      val json = JSONObject()
      if (params != null) {
        // JSONObject rejects NaN or infinite numbers; a rejected value is skipped without dropping
        // the others.
        for ((key, value1) in params) {
          try {
            json.put(key, value1)
          } catch (e: JSONException) {
            e.printStackTrace()
          }
        }
      }
      val param = json.toString()
      val encodedParam = String(param.toByteArray(), Charset.forName("UTF-8"))

      reportToKanas(action, event, sessionId,
          encodedParam)
      if (reportEvent) {
        EventLogger.logEvent(action, event, null, encodedParam)
      }

      //Firebase
      val analytics = FirebaseAnalytics.getInstance(AppContext.app)
      val bundle = Bundle()
      // Firebase gets only the listed primitive types; any other value, including null, is left
      // out of the bundle but still sent in the JSON.
      if (params != null) {
        for ((key, value1) in params) {
          when (value1) {
            is Boolean -> bundle.putBoolean(key, value1)
            is Int -> bundle.putInt(key, value1)
            is String -> bundle.putString(key, value1)
            is Double -> bundle.putDouble(key, value1)
            is Short -> bundle.putShort(key, value1)
            is Long -> bundle.putLong(key, value1)
            is Float -> bundle.putFloat(key, value1)
            else -> {
              // do nothing
            }
          }
        }
      }
      // Firebase receives only the event name; the action is not passed on.
      analytics.logEvent(event, bundle)
    }

    private fun logEncodedEvent(
        action: String, event: String, params: String, sessionId: String?,
        reportEvent: Boolean
    ) {
      val encodedParam = String(params.toByteArray(), Charset.forName("UTF-8"))
      reportToKanas(action, event, sessionId,
          encodedParam)
      if (reportEvent) {
        EventLogger.logEvent(action, event, null, encodedParam)
      }
      //Firebase
      val bundle = Bundle()
      // The whole string goes to Firebase under the single key "params".
      bundle.putString("params", encodedParam)
      FirebaseAnalytics.getInstance(AppContext.app).logEvent(event, bundle)
    }

    private fun reportToKanas(action: String, event: String, sessionId: String?, params: String) {
      // With an empty action or event only Kanas is skipped; EventLogger and Firebase still
      // receive the event.
      if (action.isNotEmpty() && event.isNotEmpty()) {
        // "Show" becomes an element show event; any other action becomes a task event, and only
        // tasks carry the session id, when it is non-null.
        when (action) {
          "Show" -> {
            val element = Element.builder()
                .action(event)
                .params(params)
                .build()
            Kanas.get().addElementShowEvent(element)
          }
          else -> {
            val taskBuilder = Task.builder()
                .action(event)
                .type(1)
                .operationType(1)
                .status(7)
                .params(params)
            if (sessionId != null) {
              taskBuilder.sessionId(sessionId)
            }
            val task = taskBuilder.build()
            Kanas.get().addTaskEvent(task)
          }
        }
      }
    }
  }
}
