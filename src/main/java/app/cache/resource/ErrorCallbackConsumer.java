package app.cache.resource;

import app.im.SuccessErrorCallback;

import app.im.link.base.error.ErrorCodeException;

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
      // An ErrorCodeException keeps its own code and message. Any other throwable maps to -2 with
      // its message, which may be null.
      if (throwable instanceof ErrorCodeException) {
        ErrorCodeException signalException = (ErrorCodeException) throwable;
        this.listener.onError(signalException.errorCode, signalException.errorMessage);
      } else {
        this.listener.onError(-2, throwable.getMessage());
      }
    }
  }


}
