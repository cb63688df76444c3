package app.cache.resource;

import app.im.ResultCallback;

import d0.a.d0.g;

public class CallbackConsumer<T> implements g<T> {

  public ResultCallback<T> delegate;

  public CallbackConsumer(ResultCallback<T> delegate) {
    this.delegate = delegate;
  }

  @Override
  public void a(T t) {
    // A null delegate silently drops the value.
    if (this.delegate != null) {
      this.delegate.onResult(t);
    }
  }
}
