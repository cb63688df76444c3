/*
 * Handles a sync that ends in a thrown error: the error is logged with its stack under
 * manager.subBiz, then passed on as an error.
 */
package app.cache.resource;

import app.im.SuccessErrorCallback;

import com.kwai.chat.components.mylogger.MyLog;

import io.reactivex.functions.Consumer;

/**
 * Takes a failed or timed-out channel sync: logs it and tells the callback, if any.
 */
public class ChannelInfoErrorConsumer implements Consumer<Throwable> {
    public final KwaiIMManagerInternal manager;
    public final SuccessErrorCallback callback;

    public ChannelInfoErrorConsumer(KwaiIMManagerInternal manager, SuccessErrorCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) {
        MyLog.e("KwaiIMManagerInternal", "syncChannels on " + manager.subBiz + " failed", throwable);
        if (callback != null) {
            // The code is -1, the same code ChannelInfoConsumer uses for a missing reply; the text
            // is the throwable's message, which may be null.
            callback.onError(-1, throwable.getMessage());
        }
    }
}
