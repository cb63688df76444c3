/*
 * Logs a stream error through LogErrorConsumer, then reports it to the callback, if one was given,
 * with code -1 and the throwable's message (an empty string for a null throwable). The outer
 * argument is not kept.
 */
package app.cache.resource;

import app.im.ErrorCallback;
import app.im.SuccessErrorCallback;
import app.file.upload.LogErrorConsumer;

public class ErrorCallbackConsumer2 extends LogErrorConsumer {

    public final SuccessErrorCallback callback;

    public ErrorCallbackConsumer2(KwaiIMManagerInternal outer, SuccessErrorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        super.accept(throwable);

        ErrorCallback callback = this.callback;
        if (callback != null) {
            int errorCode = -1;
            String message = throwable != null ? throwable.getMessage() : "";
            callback.onError(errorCode, message);
        }
    }
}
