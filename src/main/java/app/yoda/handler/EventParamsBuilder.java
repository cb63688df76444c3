package app.yoda.handler;

import android.util.Log;

import app.device.PushUtils;
import com.kwai.yoda.bridge.YodaBaseWebView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Base of bridge functions that apply the page's params to the web view: the params (raw, or
 * parsed from JSON into a config class) are handed to a consumer on the main thread, and the page
 * is answered once that has run: {"result":1} on success, or the error's code and stack trace.
 */
public abstract class EventParamsBuilder extends YodaBaseFunction {

    public EventParamsBuilder(YodaBaseWebView webView) {
        super(webView);
    }

    /** The raw params go to the consumer on the main thread; emits the success result after it. */
    public Observable<BaseResult> subscribeParams(String params, Consumer<String> consumer) {
        return Observable.just(params == null ? "" : params)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(consumer)
                .map(it -> successResult());
    }

    /**
     * The params are parsed into clazz on the caller's thread, then handed to the consumer on the
     * main thread. Params that do not parse (or are empty) end the stream with the parse error.
     */
    public <T> Observable<BaseResult> parseAndSubscribe(String params, Class<T> clazz, Consumer<T> consumer) {
        return Observable.fromCallable(() -> {
                    T config = PushUtils.fromJson(params, clazz);
                    if (config == null) {
                        throw new IllegalArgumentException("params is empty: " + params);
                    }
                    return config;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(consumer)
                .map(it -> successResult());
    }

    /** Answers the page when the work has run: its result, or the error it ended with. */
    public void sendResult(String nameSpace, String command, String callbackId, Observable<BaseResult> work) {
        work.subscribe(result -> sendResultData(result, nameSpace, command, null, callbackId),
                throwable -> sendError(nameSpace, command, PushUtils.getErrorCode(throwable),
                        Log.getStackTraceString(throwable), callbackId));
    }

    /** Sends a result the function built itself; a non-empty message replaces the result's own. */
    public void sendResultData(BaseResult result, String nameSpace, String command, String message, String callbackId) {
        sendResult(result, nameSpace, command, message, callbackId);
    }

    /** Sends an error code and message to the page. */
    public void sendError(String nameSpace, String command, int code, String message, String callbackId) {
        reportError(nameSpace, command, code, message, callbackId);
    }

    private static BaseResult successResult() {
        BaseResult result = new BaseResult();
        result.mResult = 1;
        return result;
    }
}
