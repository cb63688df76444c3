package app.log3;

import app.startup.DeviceInfoProvider;
import app.ipc.ILogService;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.drabelia.log.KwaiLogService;

/**
 * Holds the app info, the logging thread and the bound service, all as statics.
 */
public class LogManager {
  public static AppInfoProvider appInfo;

  public static Handler handler;
  public static ILogService logService;
  private static ServiceConnection connection;

  /**
   * appInfo must also be a DeviceInfoProvider, because binding casts it. Setting appInfo starts
   * the bind immediately.
   */
  public static void setAppInfo(AppInfoProvider appInfo) {
    LogManager.appInfo = appInfo;
    bindLogService();
  }

  /**
   * Creates the thread at most once, so every event is handled in order on it.
   */
  public static Handler getHandler() {
    if (handler == null) {
      synchronized (LogManager.class) {
        if (handler == null) {
          HandlerThread handlerThread = new HandlerThread("log");
          handlerThread.start();
          handler = new Handler(handlerThread.getLooper());
        }
      }
    }
    return handler;
  }

  // Binding is asynchronous; returns null until the service is connected.
  public static synchronized ILogService bindLogService() {
    // Binds once; calls made before the connection arrives return null while it is pending.
    if (logService == null && connection == null) {
      Intent intent = new Intent(((DeviceInfoProvider) appInfo).getContext(),
          KwaiLogService.class);
      connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
          logService = ILogService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
          // After a disconnect the binding stays and the system reconnects; events queue until then.
          logService = null;
        }
      };
      if (!((DeviceInfoProvider) appInfo).getContext().bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
        connection = null;
      }
    }
    return logService;
  }

  /** Marks the app info given to setAppInfo; its members come from DeviceInfoProvider. */
  public interface AppInfoProvider extends DeviceInfoProvider {}
}
