/*
 * Callback that receives a failure's numeric error code and message text.
 */
package app.im;

/**
 * 失败的回调
 */
public interface ErrorCallback {

  void onError(int errorCode, String msg);
}
