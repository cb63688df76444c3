package app.cache.resource;

import app.im.SuccessErrorCallback;

import com.kwai.chat.components.mylogger.MyLog;

import io.reactivex.functions.Consumer;

/**
 * Tells the callback, if any, why an asynchronous send failed: the send's own code and text, or
 * -103 with the error's message for any other failure.
 */
public class SendErrorConsumer implements Consumer<Throwable> {
    public final SuccessErrorCallback callback;

    public SendErrorConsumer(SuccessErrorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) {
        MyLog.e(throwable);
        if (callback == null) {
            return;
        }
        if (throwable instanceof MessageSender.SendException) {
            MessageSender.SendException e = (MessageSender.SendException) throwable;
            callback.onError(e.code, e.message);
        } else {
            callback.onError(-103, throwable.getMessage());
        }
    }
}
