package app.file.upload;

import app.cache.resource.FileTask;
import app.im.ImMessageListener;
import app.media.message.BaseMessage;

/**
 * Holds one value that may be null and gives it back, or a fallback when it is null. A message
 * listener held this way can also be joined with a logging listener.
 */
public final class CallbackWrapper<T> {

    private final T value;

    private CallbackWrapper(T value) {
        this.value = value;
    }

    public static <T> CallbackWrapper<T> wrap(T value) {
        return new CallbackWrapper<>(value);
    }

    /** Same as wrap. */
    public static <T> CallbackWrapper<T> ofNullable(T value) {
        return new CallbackWrapper<>(value);
    }

    /** The value, or other when the value is null. */
    public T orElse(T other) {
        return value != null ? value : other;
    }

    /** Same as orElse. */
    public T getOrDefault(T other) {
        return orElse(other);
    }

    /** Same as orElse. */
    public T or(T other) {
        return orElse(other);
    }

    /** Same as orElse: the held value wins over the one given. */
    public T apply(T other) {
        return orElse(other);
    }

    /**
     * A listener that hands every event first to the held listener (when there is one), then to
     * logger.
     */
    public ImMessageListener withLogger(final ImMessageListener logger) {
        final ImMessageListener listener = (ImMessageListener) value;
        return new ImMessageListener() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
                logger.onStart();
            }

            @Override
            public void onProgress(FileTask message, float progress) {
                if (listener != null) {
                    listener.onProgress(message, progress);
                }
                logger.onProgress(message, progress);
            }

            @Override
            public void onMessageSent(BaseMessage message) {
                if (listener != null) {
                    listener.onMessageSent(message);
                }
                logger.onMessageSent(message);
            }

            @Override
            public void onFailed(BaseMessage message, int errorCode, String errorDetail) {
                if (listener != null) {
                    listener.onFailed(message, errorCode, errorDetail);
                }
                logger.onFailed(message, errorCode, errorDetail);
            }

            @Override
            public void onSuccess(BaseMessage message) {
                if (listener != null) {
                    listener.onSuccess(message);
                }
                logger.onSuccess(message);
            }
        };
    }
}
