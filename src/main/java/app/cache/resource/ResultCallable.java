/*
 * Reads a value from the held OperationHolder when called, so the read is deferred until the
 * Callable runs.
 */
package app.cache.resource;

import app.im.core.runtime.device.DeviceInfo;
import app.im.core.runtime.device.OperationHolder;

import java.util.concurrent.Callable;

public final class ResultCallable implements Callable {
   private final OperationHolder source;

   public ResultCallable(OperationHolder source) {
      this.source = source;
   }

   @Override
   public final Object call() {
      OperationHolder source = this.source;
      // The holder must actually be a DeviceInfo, otherwise this cast throws ClassCastException.
      return ((DeviceInfo)source).getValue();
   }
}
