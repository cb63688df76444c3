package app.im;

import app.cache.resource.FileTask;
import app.media.message.BaseMessage;

/**
 * 消息监听器
 */
public abstract class ImMessageListener implements TypedMarker {
    /**
     * Only onFailed and onSuccess must be implemented. The other hooks default to no-ops.
     */
    public void onStart() {
    }

    public void onProgress(FileTask message, float progress) {
    }

    public void onMessageSent(BaseMessage message) {
    }

    public abstract void onFailed(BaseMessage message, int errorCode, String errorDetail);

    public abstract void onSuccess(BaseMessage message);

    /** A finished send: code 0 is a success, any other code a failure with its text. */
    public void onResult(BaseMessage message, int code, String text) {
        if (code == 0) {
            onSuccess(message);
        } else {
            onFailed(message, code, text);
        }
    }

}
