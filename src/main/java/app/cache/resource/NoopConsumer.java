/*
 * Accepts and discards every emitted item.
 */
package app.cache.resource;

import io.reactivex.functions.Consumer;

public class NoopConsumer<T> implements Consumer<T> {

  @Override
  public void accept(T t) {

  }
}
