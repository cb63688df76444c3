/*
 * Exposes three JavaScript bridge methods to a WebView page, which report page, element-show and
 * task events to the Kanas singleton. Each method hands its JSON string to parseAndDispatch, which
 * reads the callback name, parses the string into the event-specific params type, runs the builder
 * lambda and then answers the page's callback with a success or error result. Results reach the
 * page through a "javascript:" URL built from a pattern-checked function name and the JSON-encoded
 * result, posted to the main thread when the call arrives on another thread.
 */
package com.kwai.kanas;

import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import com.kwai.kanas.interfaces.Element;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.Task;
import com.kwai.kanas.js.JsElement;
import com.kwai.kanas.js.JsPage;
import com.kwai.kanas.js.JsParams;
import com.kwai.kanas.js.JsResult;
import com.kwai.kanas.js.JsTask;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.regex.Pattern;

@Deprecated
public class KanasJsInterface {

  /**
   * Receives the parsed params; anything it throws is caught by parseAndDispatch and sent back as
   * an error result.
   */
  public interface ParamsCallback<T> {
    void invoke(T params);
  }

  public static final String TAG = "KanasJsInterface";
  /**
   * For callback "app.done" this yields "javascript:app.done(" followed by the result JSON and
   * ")".
   */
  public static final String CALLBACK_FORMAT = "javascript:%s(%s)";
  /**
   * Result code sent to the page on any failure; success sends 1.
   */
  public static final int ERROR_CODE = 412;
  /**
   * Longest stack-trace text returned in an error result; longer traces are cut to this length.
   */
  public static final int MAX_ERROR_MSG_LENGTH = 1000;
  /**
   * Allows only dotted JavaScript identifiers such as a.b or $_x1, so the URL built in evaluateJs
   * holds just a function name applied to the JSON result.
   */
  private static final Pattern CALLBACK_NAME_PATTERN =
      Pattern.compile("^[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*$");

  public static final String NAME = "Kanas";

  public static final Gson GSON = new Gson();

  public WebView webView;

  public KanasJsInterface(WebView webView) {
    this.webView = webView;
  }

  /**
   * Page params and content are forwarded as raw JSON text, and every page from this bridge gets
   * pageType 2.
   */
  @JavascriptInterface
  public void setCurrentPage(@NonNull String params) {
    parseAndDispatch(
        params,
        JsPage.class,
        (JsPage page) -> {
          final Page p =
              Page.builder()
                  .name(page.page)
                  .status(page.status)
                  .params(json(page.pageParams))
                  .details(json(page.content))
                  .pageType(2)
                  .build();
          Kanas.get().setCurrentPage(p);
        });
  }

  /**
   * Element params and content likewise pass through as JSON text, or null when absent.
   */
  @JavascriptInterface
  public void showElement(@NonNull String params) {
    parseAndDispatch(
        params,
        JsElement.class,
        (JsElement element) -> {
          final Element e =
              Element.builder()
                  .action(element.action)
                  .params(json(element.elementParams))
                  .details(json(element.content))
                  .build();
          Kanas.get().addElementShowEvent(e);
        });
  }

  /**
   * Copies every task field from the page unchanged, with params and content as JSON text.
   */
  @JavascriptInterface
  public void addTask(@NonNull String params) {
    parseAndDispatch(
        params,
        JsTask.class,
        (JsTask task) -> {
          final Task t =
              Task.builder()
                  .action(task.action)
                  .type(task.taskType)
                  .status(task.status)
                  .operationType(task.operationType)
                  .sessionId(task.sessionId)
                  .params(json(task.elementParams))
                  .details(json(task.content))
                  .build();
          Kanas.get().addTaskEvent(t);
        });
  }

  /**
   * A null name means the page gave no callback, so nothing is sent.
   */
  private void sendSuccessCallback(String callback) {
    if (callback == null) {
      return;
    }
    JsResult jsResult = new JsResult();
    jsResult.result = 1;
    evaluateJs(callback, jsResult);
  }

  private void sendErrorCallback(String callback, Throwable e) {
    if (callback == null) {
      return;
    }
    JsResult jsResult = new JsResult();
    jsResult.result = ERROR_CODE;
    String msg = Log.getStackTraceString(e);
    if (msg != null) {
      // E.g. a 2500-character trace is cut to its first 1000 characters.
      msg = msg.substring(0, Math.min(MAX_ERROR_MSG_LENGTH, msg.length()));
    } else {
      msg = "";
    }
    jsResult.error_msg = msg;
    evaluateJs(callback, jsResult);
  }

  /**
   * Parses the JSON twice: first as the base JsParams only to find the callback name, so an error
   * can still be reported if the typed parse fails, then as the concrete type.
   */
  private <T extends JsParams> void parseAndDispatch(@NonNull String json, Type type,
      @NonNull ParamsCallback<T> callback) {
    JsParams rawParams = null;
    try {
      rawParams = GSON.fromJson(json, JsParams.class);
    } catch (JsonSyntaxException e) {
      Log.e(TAG, "Invalid parameter format: " + json);
    }
    final String callbackFunction =
        rawParams == null ? null : JsParams.class.cast(rawParams).callback;
    // Processing still goes ahead without a callback; only the reply to the page is skipped.
    if (callbackFunction == null) {
      Log.e(TAG, "Missing callback function: " + json);
    }

    try {
      final T params = GSON.fromJson(json, type);
      // A null parse result is turned into JsonSyntaxException so it takes the invalid-format path.
      if (params == null) {
        throw new JsonSyntaxException(json);
      }
      callback.invoke(params);
      // Success is reported only after the event callback returns without throwing.
      sendSuccessCallback(callbackFunction);
    } catch (JsonSyntaxException e) {
      Log.e(TAG, "Invalid parameter format: " + json);
      sendErrorCallback(callbackFunction, e);
    } catch (Throwable e) {
      Log.e(TAG, "Unhandled exception : ", e);
      sendErrorCallback(callbackFunction, e);
    }
  }

  private void evaluateJs(@NonNull String callbackFunction, Object result) {
    if (callbackFunction == null || !CALLBACK_NAME_PATTERN.matcher(callbackFunction).matches()) {
      Log.e(TAG, "Invalid callback function name: " + callbackFunction);
      return;
    }
    String resultJson = "";
    // A null result produces a call with no argument, such as "javascript:app.done()".
    if (result != null) {
      resultJson = GSON.toJson(result);
    }
    String jsCode = String.format(Locale.US, CALLBACK_FORMAT, callbackFunction, resultJson);
    // Bridge calls come on the JavaBridge thread, and WebView methods must run on the main one.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      webView.loadUrl(jsCode);
    } else {
      webView.post(() -> webView.loadUrl(jsCode));
    }
  }

  /** The JSON text of a parameter object, or null when the page gave none. */
  private static String json(JsonElement element) {
    return element == null ? null : element.toString();
  }
}
