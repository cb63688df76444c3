/*
 * Adapts a Boolean result to a SuccessErrorCallback: true calls onSuccess, false calls onError
 * with -1, and a null listener ignores the result.
 */
package app.cache.resource;

import app.im.SuccessErrorCallback;

import io.reactivex.functions.Consumer;

public class BooleanResultConsumer implements Consumer {

  public final SuccessErrorCallback listener;

  public BooleanResultConsumer(SuccessErrorCallback listener) {
    this.listener = listener;
  }

  @Override
  public void accept(Object t) throws Exception {
    // The emitted item must be a Boolean; any other type makes this cast throw.
    Boolean msg = (Boolean) t;
    if (listener != null) {
      if (msg) {
        this.listener.onSuccess();
      } else {
        this.listener.onError(-1, "request failed");
      }
    }

  }


}
