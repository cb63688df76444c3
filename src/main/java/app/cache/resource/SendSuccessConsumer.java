package app.cache.resource;

import app.im.SuccessErrorCallback;

import io.reactivex.functions.Action;

/**
 * Tells the callback, if any, that an asynchronous send finished.
 */
public class SendSuccessConsumer implements Action {
    public final SuccessErrorCallback callback;

    public SendSuccessConsumer(SuccessErrorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
