/*
 * Adapts a single stored value into an RxJava source. On subscribe it first hands the value to a
 * ResultHandler callback, then emits it once and completes.
 */
package app.view.core;

import app.yoda.handler.ResultHandler;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public abstract class ValueEmitter<T> implements ObservableOnSubscribe<T> {
  public final T value;

  /**
   * @param value 要发送的值
   */
  public ValueEmitter(T value) {
    this.value = value;
  }

  /**
   * The cast needs this instance to be a ResultHandler, or a ClassCastException is thrown before
   * anything is emitted. Emission happens only after val$b.onValue returns.
   */
  @Override
  public void subscribe(ObservableEmitter<T> emitter) throws Exception {
    ((ResultHandler) this).val$b.onValue(value);
    // 发送观察者
    emitter.onNext(value);
    // 发送完成
    emitter.onComplete();
  }
}
