package app.yoda.handler

import android.util.Log
import app.device.PushUtils
import com.google.gson.Gson
import com.kwai.yoda.bridge.YodaBaseWebView
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * Base of the UI bridge handlers: parses the call's JSON params, runs the handler's work on the
 * main thread and answers the page with success, or with the error's code and stack trace.
 */
abstract class EventParamsBuilder(webView: YodaBaseWebView) : YodaBaseFunction(webView) {

    /** The params parsed as [cls], handed to [consumer] on the main thread once subscribed. */
    fun <T> parseAndSubscribe(params: String?, cls: Class<T>, consumer: Consumer<T>): Completable =
            Completable.fromAction { consumer.accept(GSON.fromJson(params, cls)) }
                    .subscribeOn(AndroidSchedulers.mainThread())

    /** The raw params (empty when absent) handed to [consumer] on the main thread once subscribed. */
    fun subscribeParams(params: String?, consumer: Consumer<String>): Completable =
            Completable.fromAction { consumer.accept(params ?: "") }
                    .subscribeOn(AndroidSchedulers.mainThread())

    /** Runs [work]; the page gets {"result":1} when it completes, the error otherwise. */
    fun sendResult(namespace: String, functionName: String, callbackId: String, work: Completable) {
        work.subscribe({
            sendResult(namespace, functionName, callbackId)
        }, { throwable ->
            sendError(namespace, functionName, PushUtils.getErrorCode(throwable),
                    Log.getStackTraceString(throwable), callbackId)
        })
    }

    /** Sends [result] as it is; a non-empty [message] replaces its own. */
    fun sendResultData(result: BaseResult, namespace: String, functionName: String, message: String?,
                                          callbackId: String) {
        sendResult(result, namespace, functionName, message, callbackId)
    }

    /** Sends the error [code] and [message] to the page. */
    fun sendError(namespace: String, functionName: String, code: Int, message: String,
                                callbackId: String) {
        reportError(namespace, functionName, code, message, callbackId)
    }

    private companion object {
        val GSON = Gson()
    }
}
