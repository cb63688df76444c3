package app.cache.resource;

import app.im.SuccessErrorCallback;

import im.callback.SignalException;

import com.kwai.chat.components.mylogger.MyLog;

import io.reactivex.functions.Consumer;

public class ErrorCallbackConsumer implements Consumer {

  public SuccessErrorCallback listener;

  public ErrorCallbackConsumer(SuccessErrorCallback listener) {
    this.listener = listener;
  }

  @Override
  public void accept(Object t) throws Exception {
    Throwable throwable = (Throwable) t;

    // Every throwable is logged, even when no listener is set.
    MyLog.e(throwable);

    if (listener != null) {
      // A SignalException keeps its own code and message. Any other throwable maps to -2 with
      // its message, which may be null.
      if (throwable instanceof SignalException) {
        SignalException signalException = (SignalException) throwable;
        this.listener.onError(signalException.code, signalException.message);
      } else {
        this.listener.onError(-2, throwable.getMessage());
      }
    }
  }


}
