package app.im;

/**
 * 消息载入监听器
 */
public interface MessageLoadListener {

    /** The load failed with this code and text. */
    void onError(int errorCode, String errorMsg);
}
