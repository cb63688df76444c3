/*
 * Tracks whether any activity of the app is visible and reacts to each switch. On a switch it
 * posts an Options event, true for foreground and false for background, and starts or stops a
 * polling timer. A started-activity counter inside the callbacks turns per-activity start and stop
 * calls into single app-level transitions. While in the foreground the object is registered on the
 * default EventBus, so PlaceholderResult and EmptyPayload events can restart or stop polling from
 * a background thread. register must be called once with the Application before any of this
 * happens. startPolling and stopPolling are synchronized around the shared disposable.
 */
package app.im;

import app.util6.CommonUtils;
import app.cache.resource.KwaiIMManagerInternal;
import app.im.client.MessageSdkClient;
import app.msg.request.EmptyPayload;
import app.msg.request.Options;
import app.msg.request.PlaceholderResult;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用于监听生命周期 App 前后台
 */
public class AppLifecycleObserver {
  public static AppLifecycleObserver INSTANCE = new AppLifecycleObserver();

  public Disposable disposable;

  public void register(@NonNull Application application) {
    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      // Counts activities started but not yet stopped. Only the 0→1 and 1→0 changes act, so moving
      // between activities causes no switch, because the next activity starts before the previous
      // one stops.
      public int startedCount = 0;
      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

      }

      @Override
      public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
          // 从后台进入
          AppLifecycleObserver.this.onForeground();
          startPolling();
        }
      }

      @Override
      public void onActivityResumed(Activity activity) {

      }

      @Override
      public void onActivityPaused(Activity activity) {

      }

      @Override
      public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0) {
          // 进入后台
          AppLifecycleObserver.this.onBackground();
          stopPolling();
        }
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

      }

      @Override
      public void onActivityDestroyed(Activity activity) {

      }
    });
  }

  public void onForeground() {
    // The check avoids registering the same subscriber twice, which EventBus rejects with an
    // exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    EventBus.getDefault().post(new Options(true));
  }

  public final synchronized void startPolling() {
    // A live timer blocks a new one, so repeated start events never stack timers.
    if (null == disposable || disposable.isDisposed()) {
      // No timer starts when no user is logged in, the config is missing, or the interval is zero
      // or less; a later PlaceholderResult event or the next foreground switch tries again.
      if (CommonUtils.isUserLoggedIn() && null != MessageSdkClient.getConfig() && MessageSdkClient.getConfig().pollIntervalSeconds > 0) {
        // The initial delay is 0, so the first sync runs at once; with an interval of 30, ticks
        // fire at 0s, 30s, 60s and so on. Stream errors go to an empty consumer.
        disposable = Observable.interval(0, MessageSdkClient.getConfig().pollIntervalSeconds, TimeUnit.SECONDS)
          .subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long tick) throws Exception {
              for (KwaiIMManagerInternal manager : KwaiIMManagerInternal.dispatcher.all()) {
                try {
                  manager.fetchInitialSync();
                } catch (Exception e) {
                  // A failed fetch skips this manager for this tick only; polling continues.
                }
              }
            }
          }, Functions.<Throwable>emptyConsumer());
      }
    }
  }

  public void onBackground() {
    // After unregistering, events posted while in the background no longer reach the onEvent
    // handlers.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    EventBus.getDefault().post(new Options(false));
  }

  /**
   * 开始轮询
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onEvent(PlaceholderResult event) {
    startPolling();
  }

  /**
   * 清除轮询事件
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onEvent(EmptyPayload event) {
    stopPolling();
  }

  public final synchronized void stopPolling() {
    // Nulling the field lets startPolling build a fresh timer; with no timer this does nothing.
    if (null != disposable) {
      disposable.dispose();
      disposable = null;
    }
  }
}
