package app.analytics

import app.AppContext
import app.log3.EventLogger

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.kuaishou.protobuf.log.event.nano.ClientEvent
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

  @JvmField
  val analytics = AnalyticsLogger()

  /** The same shared logger, for callers that name it instance. */
  @JvmField
  val instance = analytics

  @JvmStatic
  fun getAnalytics(): AnalyticsLogger = analytics

  /** A click on element with no parameters. */
  @JvmStatic
  fun logClick(element: String) {
    analytics.logClick("Click", element, null)
  }

  @JvmStatic
  fun logClick(element: String,
      parameters: Map<String, Any?>?) {
    analytics.logClick("Click", element, parameters)
  }

  /** An event of the given action ("Click", "Show", "State"…) with map parameters. */
  @JvmStatic
  fun logClick(action: String, element: String, parameters: Map<String, Any?>?) {
    analytics.logClick(action, element, parameters)
  }

  /** A click event named event with no parameters. */
  @JvmStatic
  fun logEvent(event: String) {
    analytics.logEvent("Click", event, null)
  }

  /** A click event named event; params is a map, a JSON object or a JSON string. */
  @JvmStatic
  fun logEvent(event: String, params: Any?) {
    analytics.logEvent("Click", event, params)
  }

  /** An event of the given action; params is a map, a JSON object or a JSON string. */
  @JvmStatic
  fun logEvent(action: String, event: String, params: Any?) {
    analytics.logEvent(action, event, params)
  }

  @JvmStatic
  fun logEvent(action: String, event: String, params: Map<String, Any?>?, sessionId: String?,
      reportEvent: Boolean) {
    analytics.logEvent(action, event, params, sessionId, reportEvent)
  }

  /** A map event that belongs to the session sessionId (the making key of an edit). */
  @JvmStatic
  fun logMapEvent(action: String, event: String, params: Map<String, Any?>?, sessionId: String?) {
    analytics.logMapEvent(action, event, params, sessionId)
  }

  @JvmStatic
  fun log(action: String, event: String, params: Any?) {
    analytics.logEvent(action, event, params)
  }

  /** A click event named event. */
  @JvmStatic
  fun report(event: String, params: Map<String, Any?>?) {
    analytics.logClick("Click", event, params)
  }

  /** Music picker events (preview, use…) of the export flow. */
  @JvmStatic
  fun logForMusicExport(action: String, event: String, params: Map<String, Any?>?) {
    analytics.logClick(action, event, params)
  }

  fun track(action: String, event: String, params: Map<String, Any?>?) {
    analytics.logClick(action, event, params)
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

    /** params: a map (sent as JSON), a JSON object or string (sent as is), or null. */
    fun logEvent(action: String, element: String, params: Any?) {
      when (params) {
        is String -> logEvent(action, element, params)
        is Map<*, *> -> {
          @Suppress("UNCHECKED_CAST")
          logMapEvent(action, element, params as Map<String, Any?>)
        }
        null -> logMapEvent(action, element, null)
        else -> logEvent(action, element, params.toString())
      }
    }

    @JvmOverloads
    fun logEvent(action: String, element: String, params: Map<String, Any?>?, sessionId: String?,
        reportEvent: Boolean = true) {
      logMapEvent(action, element, params, sessionId, reportEvent)
    }

    /**
     * @param action: Show or Click
     * @param params 跟事件相关的参数信息，转为JSON上报
     * @param sessionId 事件归属的session，可为空
     * @param reportEvent 是否同时通过EventLogger上报，默认是
     */
    @JvmOverloads
    fun logMapEvent(
        action: String, event: String, params: Map<String, Any?>? = null, sessionId: String? = null,
        reportEvent: Boolean = true
    ) {
      val json = JSONObject()
      if (params != null) {
        // JSONObject rejects NaN or infinite numbers; a rejected value is skipped without dropping
        // the others.
        for ((key, value) in params) {
          try {
            json.put(key, value)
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
        for ((key, value) in params) {
          when (value) {
            is Boolean -> bundle.putBoolean(key, value)
            is Int -> bundle.putInt(key, value)
            is String -> bundle.putString(key, value)
            is Double -> bundle.putDouble(key, value)
            is Short -> bundle.putShort(key, value)
            is Long -> bundle.putLong(key, value)
            is Float -> bundle.putFloat(key, value)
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
                .type(ClientEvent.TaskEvent.Type.USER_OPERATION)
                .operationType(ClientEvent.TaskEvent.OperationType.CLICK)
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
