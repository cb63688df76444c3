/*
 * Maps group-member load failures to callback results. A SyncException carrying list data reports
 * its code and message, and so does one without list data whose code is not -200. One with code
 * -200 and no list data yields onResult(null), which the caller sees as a success. A timeout
 * becomes 1003, and anything else becomes -1 with the throwable's message, or an empty text when
 * the throwable is null. Unlike GroupSyncErrorCallback it never calls super.accept.
 */
package im.group;

import app.file.upload.LogErrorConsumer;
import app.im.ResultCallback;
import conversation.model.SyncException;

import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * 群成员错误回调
 */
public class GroupMemberErrorCallback extends LogErrorConsumer {
    public final ResultCallback callback;

    /**
     * 构造方法
     */
    public GroupMemberErrorCallback(GroupManager manager, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (this.callback != null) {
            if (throwable instanceof SyncException) {
                SyncException exception = (SyncException) throwable;
                // A SyncException carrying a list of cached rows is reported as a failure
                // with its code and message.
                if (exception.data instanceof List) {
                    int errorCode = exception.errorCode;
                    String errorMessage = exception.errorMessage;
                    this.callback.onError(errorCode, errorMessage);
                } else if (exception.errorCode == -200) {
                    this.callback.onResult(null);
                } else {
                    this.callback.onError(exception.errorCode, ((SyncException) throwable).errorMessage);
                }
            } else if (throwable instanceof TimeoutException) {
                this.callback.onError(1003, "request time out");
            } else {
                this.callback.onError(-1, throwable != null ? throwable.getMessage() : "");
            }
        }
    }
}
