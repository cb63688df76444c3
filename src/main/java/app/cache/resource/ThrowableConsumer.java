/*
 * Logs an emitted Throwable and reports it to a ResultCallback as error code -2 with the
 * throwable's message, which may be null.
 */
package app.cache.resource;

import app.im.ErrorCallback;
import app.im.ResultCallback;

import com.kwai.chat.components.mylogger.MyLog;

import io.reactivex.functions.Consumer;

public class ThrowableConsumer implements Consumer {

    public ResultCallback listener;

    public ThrowableConsumer(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Object t) throws Exception {
        Throwable throwable = (Throwable) t;

        MyLog.e(throwable);

        // The assignment compiles only because ResultCallback is an ErrorCallback.
        ErrorCallback errorCallback = this.listener;
        if (errorCallback != null) {
            errorCallback.onError(-2, throwable.getMessage());
        }
    }
}
