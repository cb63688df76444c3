/*
 * Callbacks for one share attempt: start, success, or failure with its throwable.
 */
package app.share.listener;

public interface ShareCallback {

  void onStart();

  void onSuccess();

  void onError(Throwable throwable);

}
