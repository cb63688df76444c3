package app.cache.resource;

import d0.a.d0.g;

public class NoopConsumer<T> implements g<T> {

  @Override
  public void a(T t) {

  }
}
