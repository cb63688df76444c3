/*
 * Passes each emitted item straight to a ResultCallback, and skips delivery when no delegate is
 * set.
 */
package app.cache.resource;

import app.im.ResultCallback;

import io.reactivex.functions.Consumer;

public class CallbackConsumer<T> implements Consumer<T> {

  public ResultCallback<T> delegate;

  public CallbackConsumer(ResultCallback<T> delegate) {
    this.delegate = delegate;
  }

  @Override
  public void accept(T t) {
    if (this.delegate != null) {
      this.delegate.onResult(t);
    }
  }
}
