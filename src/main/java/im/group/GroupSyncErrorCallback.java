/*
 * Maps group-sync failures to listener errors after the base consumer has handled them. A
 * SyncException passes on its own code and message, a timeout becomes 1003, and anything else
 * becomes -1 with the message, or empty text for null. A null listener receives nothing.
 */
package im.group;

import app.file.upload.LogErrorConsumer;
import app.im.ErrorCallback;
import conversation.model.SyncException;

import java.util.concurrent.TimeoutException;

/**
 * 群组同步错误回调
 */
public class GroupSyncErrorCallback extends LogErrorConsumer {
    public final ErrorCallback listener;

    /**
     * 构造方法
     */
    public GroupSyncErrorCallback(GroupManager manager, ErrorCallback listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        super.accept(throwable);
        if (this.listener != null) {
            if (throwable instanceof SyncException) {
                this.listener.onError(((SyncException) throwable).errorCode, ((SyncException) throwable).errorMessage);
            } else if (throwable instanceof TimeoutException) {
                this.listener.onError(1003, "request time out");
            } else {
                this.listener.onError(-1, throwable != null ? throwable.getMessage() : "");
            }
        }
    }
}
