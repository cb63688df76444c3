/*
 * Turns a failed message load into a listener error. After the base consumer has handled the
 * throwable, a non-null listener gets code -2 with the throwable's message. The manager argument
 * is not kept.
 */
package app.im;

import app.file.upload.LogErrorConsumer;

/**
 * 消息载入错误回调
 */
public class MessageLoadErrorCallback extends LogErrorConsumer {
    public final MessageLoadListener listener;

    public MessageLoadErrorCallback(ImConversationManager manager, MessageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        super.accept(throwable);
        MessageLoadListener current = this.listener;
        if (current != null) {
            String message = throwable.getMessage();
            current.onError(-2, message);
        }
    }
}
