package app.im;

/**
 * 消息载入监听器
 */
public interface MessageLoadListener {
}
