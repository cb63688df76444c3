/*
 * Routes share requests to per-platform handlers kept in a concurrent map keyed by platform name,
 * and reports each stage as a stat event. share wraps the caller's callback so that each start,
 * success or failure is first forwarded to the caller and then queued through TaskExecutor for
 * StatLogger, with the request serialized by Gson. A handler is used only when it exists and its
 * shouldShow accepts the request's share type and flags. Otherwise the wrapped callback receives a
 * ShareException. The single instance is reached through getInstance.
 */
package app.pelteto;

import com.google.gson.JsonObject;
import app.runtime.AppRuntimeHolder;
import app.runtime.task.TaskExecutor;
import app.share.listener.ShareCallback;
import app.share.listener.ShareHandler;
import app.share.listener.ShareTag;
import app.share.model.ShareRequest;
import app.share.model.ShareRequestBase;
import app.upgrade.UpgradeChecker;
import app.util3.AppUtils;
import app.util3.JsonUtil;
import app.util6.CommonUtils;

import android.util.Log;

import com.kwai.middleware.pelteto.common.ShareException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PelteTo {

  /**
   * Holder idiom: INSTANCE is built when Holder is first touched, which getInstance does.
   */
  public static final class Holder {
    public static final PelteTo INSTANCE = new PelteTo();
  }

  public ShareTag config;

  private PelteTo() {
  }

  public static PelteTo getInstance() {
    return Holder.INSTANCE;
  }

  /**
   * Stores the config, then hands the saving of the SDK name and version to the upgrade checker's
   * executor, so the save runs there rather than inline.
   */
  public void setConfig(final ShareTag config) {
    this.config = config;
    ((UpgradeChecker) AppRuntimeHolder.Holder.INSTANCE.getUpgradeChecker()).executor.execute(new Runnable() {
      @Override
      public void run() {
        UpgradeChecker.saveSdkVersion("pelteto", "1.1.0");
      }
    });

  }

  /**
   * Handlers keyed by platform name; ConcurrentHashMap rejects null keys and values, so a get with
   * a null name throws NullPointerException.
   */
  public Map<String, ShareHandler> platformApis = new ConcurrentHashMap<>();

  public ShareHandler getPlatformApi(String platformName){
    return platformApis.get(platformName);
  }

  public boolean share(androidx.fragment.app.FragmentActivity context, @androidx.annotation.NonNull ShareRequestBase shareRequest, final ShareCallback callback) {
    if (AppRuntimeHolder.Holder.INSTANCE.isDebug()) {
      AppUtils.requireNonNull(shareRequest, "");
    }
    final ShareRequestBase request = shareRequest;
    // Each callback forwards to the caller first, then queues its stat event; the request is
    // serialized only when the queued task runs.
    ShareCallback wrappedCallback = new ShareCallback() {
      @Override
      public void onStart() {
        if (callback != null) {
          callback.onStart();
        }
        TaskExecutor.run(new Runnable() {
          @Override
          public void run() {
            StatLogger.Holder.INSTANCE.addStatEvents(
              "share_start",
              "request", JsonUtil.gson.toJson(request)
            );
          }
        });
      }

      @Override
      public void onSuccess() {
        if (callback != null) {
          callback.onSuccess();
        }
        TaskExecutor.run(new Runnable() {
          @Override
          public void run() {
            StatLogger.Holder.INSTANCE.addStatEvents(
              "share_success",
              "request", JsonUtil.gson.toJson(request)
            );
          }
        });
      }

      @Override
      public void onError(final Throwable throwable) {
        if (callback != null) {
          callback.onError(throwable);
        }
        TaskExecutor.run(new Runnable() {
          @Override
          public void run() {
            StatLogger.Holder.INSTANCE.addStatEvents(
              "share_failed",
              "request", JsonUtil.gson.toJson(request),
              "throwable", Log.getStackTraceString(throwable)
            );
          }
        });
      }
    };
    // onStart fires before the lookup, so an unknown platform still yields onStart followed by
    // onError.
    wrappedCallback.onStart();
    // The request must be a ShareRequest; any other ShareRequestBase subtype throws
    // ClassCastException here, after onStart has already fired.
    ShareRequest shareRequestWrapper = (ShareRequest) request;
    ShareHandler handler = getPlatformApi(shareRequestWrapper.platform());
    if (handler != null) {
      if (AppRuntimeHolder.Holder.INSTANCE.isDebug()) {
        AppUtils.requireNonNull(request, "");
      }
      final String platform = shareRequestWrapper.platform();
      final int shareTypeNum = request.shareType();
      final boolean throughSystemShare = request.throughSystemShare();
      final boolean onlyClientShare = request.onlyClientShare();
      ShareHandler handler2 = platformApis.get(platform);
      // Example: a registered handler whose shouldShow returns false for this share type leaves
      // enable false, so the request falls through to the ShareException below and false is
      // returned.
      final boolean enable =
        handler2 != null &&
          handler2.shouldShow(shareTypeNum, throughSystemShare, onlyClientShare)
        ;
      // share_enable is reported whenever a handler exists, whether or not it may share.
      TaskExecutor.run(new Runnable() {
        @Override
        public void run() {
          JsonObject eventSubValueParams = new JsonObject();
          eventSubValueParams.addProperty("enable", enable);
          eventSubValueParams.addProperty("platform", platform);
          eventSubValueParams.addProperty("shareType", shareTypeNum);
          eventSubValueParams.addProperty("throughSystemShare", throughSystemShare);
          eventSubValueParams.addProperty("onlyClientShare", onlyClientShare);
          StatLogger.Holder.INSTANCE.addStatEvent("share_enable", eventSubValueParams.toString());
        }
      });
      if (enable) {
        // A throw from handleShare becomes onError, yet the method still returns true because the
        // request was handed to a handler.
        try {
          handler.handleShare(context, request, wrappedCallback);
        } catch (final Throwable e) {
          wrappedCallback.onError(e);
        }
        return true;
      }
    }

    wrappedCallback.onError(new ShareException(CommonUtils.createBuilder("IShareApi not found or cannot share. platform: ").append(shareRequestWrapper.platform()).toString()));
    return false;
  }

  /**
   * Logged synchronously on the caller's thread, unlike the queued events in share.
   */
  public static void reportAppInstalled(boolean installed, String platform) {
    JsonObject eventSubValueParams = new JsonObject();
    eventSubValueParams.addProperty("installed", installed);
    eventSubValueParams.addProperty("platform", platform);
    StatLogger.Holder.INSTANCE.addStatEvent("share_app_installed", eventSubValueParams.toString());
  }

}
