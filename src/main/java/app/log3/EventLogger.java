/*
 * Builds analytics events and hands them, as Gson JSON strings, to a bound log service. logEvent
 * returns at once when LogManager has no app info; otherwise it posts a task to LogManager's
 * handler thread that stamps a persisted sequence number, copies device and app details, and then
 * either flushes queued events before writing the new one or queues it while the service is
 * unbound. logEvent touches the static prefs and queue only inside that posted task, so they are
 * used from the single handler thread.
 */
package app.log3;

import app.util6.CommonUtils;
import app.AppContext;
import app.startup.DeviceInfoProvider;
import app.log.model.LogEvent;
import app.ipc.ILogService;

import com.google.gson.Gson;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;

import misc.util.NumberFormatter;

public class EventLogger {

  /**
   * Opened lazily by the first event that finds the app context available, then reused.
   */
  public static SharedPreferences prefs;
  /**
   * One shared Gson instance, used from the handler thread.
   */
  public static Gson client = new Gson();
  /**
   * Events waiting for the log service, oldest first; capped at 100 by dropping the oldest.
   */
  public static ArrayList<LogEvent> pendingEvents = new ArrayList<>();

  public static void logEvent(final String type, final String action, final String obj, final String params) {
    // Events logged before setAppInfo are dropped, not queued.
    if (LogManager.appInfo == null) {
      return;
    }
    // The handler runs tasks one at a time on one thread, so sequence numbers and the queue change
    // in call order.
    LogManager.getHandler().post(new Runnable() {
      @Override
      public void run() {
        LogEvent event = new LogEvent();
        // Stays -1 while the preferences cannot be opened yet.
        long sequenceNumber = -1;
        // Retried on every event until AppContext.INSTANCE is set.
        if (EventLogger.prefs == null) {
          if (LogManager.appInfo != null && AppContext.INSTANCE != null) {
            EventLogger.prefs =
                ((DeviceInfoProvider) LogManager.appInfo).getContext().getSharedPreferences("drabelia_log_upload", Context.MODE_PRIVATE);
          }
        }

        if (EventLogger.prefs != null) {
          // Reads the stored value for this event and stores the next: the first event gets 0 and
          // stores 1. At Long.MAX_VALUE the event keeps that value and the stored counter restarts
          // at 0 instead of overflowing.
          sequenceNumber = EventLogger.prefs.getLong("sequence_number", 0);
          if (sequenceNumber < Long.MAX_VALUE) {
            EventLogger.prefs.edit().putLong("sequence_number", sequenceNumber + 1).apply();
          } else {
            EventLogger.prefs.edit().putLong("sequence_number", 0).apply();
          }
        }
        event.mSequenceNumber = sequenceNumber;

        event.mType = type;
        event.mAction = action;
        event.mObj = obj;
        event.mParams = params;
        event.mDeviceId = ((DeviceInfoProvider) LogManager.appInfo).getDeviceId();
        event.mUserId = ((DeviceInfoProvider) LogManager.appInfo).getUserId();
        event.mLanguage = ((DeviceInfoProvider) LogManager.appInfo).getLocale().getLanguage();
        event.mCurrentPage = ((DeviceInfoProvider) LogManager.appInfo).getCurrentPage();
        event.mReferPage = ((DeviceInfoProvider) LogManager.appInfo).getReferPage();
        event.mNetwork = NumberFormatter.getNetworkType(((DeviceInfoProvider) LogManager.appInfo).getContext());

        event.mVersionCode = ((DeviceInfoProvider) LogManager.appInfo).getVersionCode();
        event.mVersionName = ((DeviceInfoProvider) LogManager.appInfo).getVersionName();
        event.mPackageName = ((DeviceInfoProvider) LogManager.appInfo).getPackageName();
        event.mChannel = ((DeviceInfoProvider) LogManager.appInfo).getChannel();
        event.mOsVersion = Build.VERSION.SDK_INT;
        event.mExtra = ((DeviceInfoProvider) LogManager.appInfo).getExtra();
        event.mDeviceModel = CommonUtils.appendValues(new StringBuilder().append(Build.MANUFACTURER).append("("), Build.MODEL, ")");
        ((DeviceInfoProvider) LogManager.appInfo).getLocation();
        event.mAb = ((DeviceInfoProvider) LogManager.appInfo).getAbVersion();
        event.mTimestamp = System.currentTimeMillis();

        try {
          // Also starts the bind on the first call; null means the connection has not arrived yet.
          ILogService logService = LogManager.bindLogService();
          if (logService != null) {
            // Flush queued events first, then write the new one.
            while (true) {
              // Removing from the front keeps queue order; if log throws, the event already
              // removed is not re-queued and the new event is neither written nor queued.
              if (!EventLogger.pendingEvents.isEmpty()) {
                String eventString = EventLogger.client.toJson(EventLogger.pendingEvents.remove(0));
                // Echoes each JSON line to logcat only for internal builds.
                if (((DeviceInfoProvider) LogManager.appInfo).isInternalBuild()) {
                  Log.i("BIZ_LOGGER", eventString);
                }
                logService.log(eventString);
              } else {
                String eventString = EventLogger.client.toJson(event);
                if (((DeviceInfoProvider) LogManager.appInfo).isInternalBuild()) {
                  Log.i("BIZ_LOGGER", eventString);
                }
                logService.log(eventString);
                break;
              }
            }
          } else {
            // Service not bound yet: queue the event, keeping at most 100.
            EventLogger.pendingEvents.add(event);
            // Adding the 101st event drops the oldest, so the queue never holds more than 100.
            if (EventLogger.pendingEvents.size() > 100) {
              EventLogger.pendingEvents.remove(0);
            }
          }
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }
    });
  }
}
