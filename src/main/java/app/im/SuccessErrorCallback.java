/*
 * Error callback that also has a success notification taking no arguments.
 */
package app.im;

/**
 * 成功与失败的回调
 */
public interface SuccessErrorCallback extends ErrorCallback {

  void onSuccess();
}
