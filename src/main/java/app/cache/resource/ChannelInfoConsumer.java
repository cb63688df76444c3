/*
 * Handles the reply of a channel sync in RxJava. The reply is logged under manager.subBiz, then
 * turned into a success or an error for the callback.
 */
package app.cache.resource;

import app.im.SuccessErrorCallback;

import com.kwai.chat.components.mylogger.MyLog;

import conversation.model.Result;

import io.reactivex.functions.Consumer;

/**
 * Takes the result of a channel sync: logs it and tells the callback, if any, whether the server
 * accepted it.
 */
public class ChannelInfoConsumer implements Consumer<Object> {
    public final KwaiIMManagerInternal manager;
    public final SuccessErrorCallback callback;

    public ChannelInfoConsumer(KwaiIMManagerInternal manager, SuccessErrorCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void accept(Object value) {
        Result<?> result = (Result<?>) value;
        MyLog.v("KwaiIMManagerInternal", "syncChannels on " + manager.subBiz + ": "
                + (result == null ? "no reply" : result.code + " " + result.message));
        if (callback == null) {
            return;
        }
        // Only code 0 counts as success. A null reply is reported as code -1 with "no reply", and
        // any other code passes on its own code and message.
        if (result != null && result.code == 0) {
            callback.onSuccess();
        } else {
            callback.onError(result == null ? -1 : result.code, result == null ? "no reply" : result.message);
        }
    }
}
