/*
 * Follows activity callbacks and ON_START/ON_STOP lifecycle events to keep page bookkeeping, the
 * session id and automatic launch, usage and Wi-Fi statistic events up to date. Each activity,
 * keyed by its hashCode, gets a PageHolder, and currentPage follows the activity most recently
 * created, started or resumed. Pages sent to handlePage wait in pendingPages while dispatching is
 * false and are flushed into currentPage when the next activity callback arrives. Usage time is
 * shared by onBackground, onForeground and the timer's reportAppUsage through lastUsageTime and
 * PageStatManager, all under this object's monitor. The debug page-info view is added and
 * refreshed on the main looper unless the config turns it off.
 */
package com.kwai.kanas;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.debug.PageInfoView;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.PageTag;
import com.kwai.kanas.page.PageRecord;
import com.kwai.kanas.page.PageHolder;
import com.kwai.kanas.stat.PageStatManager;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.util3.DeviceUtil;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
  /**
   * Milliseconds from each timer start to the first Wi-Fi stat event; the later period comes from
   * config.wifiStatIntervalMs().
   */
  public static final int WIFI_STAT_INITIAL_DELAY_MS = 5000;

  /**
   * Given to every PageHolder created in onActivityCreated.
   */
  public EventSender eventReporter;
  /**
   * Filled in onActivityCreated and emptied in onActivityDestroyed. A size of 0 at creation time
   * is what marks an activity as the launch activity for the launch event.
   */
  public SparseArray<PageHolder> activityPages = new SparseArray<>();
  /**
   * Holders of destroyed activities stay here so findPageRecord can still resolve tags of pages
   * that are gone. Only the 20 most recently destroyed holders are kept; older ones are dropped.
   */
  public LinkedHashMap<Integer, PageHolder> destroyedActivityPages =
      new LinkedHashMap<Integer, PageHolder>(20) {
        // LinkedHashMap calls this after every put. The map keeps insertion order, so putting a
        // hash again keeps its old slot, and the 21st distinct hash removes the earliest one.
        @Override
        protected boolean removeEldestEntry(Map.Entry<Integer, PageHolder> eldest) {
          return size() > 20;
        }
      };
  /**
   * Null until the first onActivityCreated. Several callbacks read it without a null check.
   */
  public PageHolder currentPage;
  public SharedPreferences preferences;
  /** Session启用开关，如果设置为false，App从后台切换回前台不会生成新的Session */
  public boolean newSessionEnabled = true;
  /**
   * All three times come from elapsedRealtime in milliseconds, and -1 means "not recorded yet". A
   * negative lastBackgroundTime makes onForeground use an interval of 0, and a negative
   * lastUsageTime keeps the usage timer from starting.
   */
  public long lastBackgroundTime = -1L;
  public long lastForegroundTime = -1L;
  public long lastUsageTime = -1L;
  public Disposable appUsageDisposable = null;
  public boolean foreground = false;
  public Disposable wifiStatDisposable = null;
  /**
   * Set to true by create, start and resume (through flushPendingPages) and to false by pause.
   * While it is false, handlePage queues pages instead of delivering them.
   */
  public boolean dispatching = false;
  public Queue<Page> pendingPages = new LinkedBlockingQueue<>();
  /**
   * Action type of the page being left, passed to PageHolder.onResume. It is not reset, so it can
   * carry over from an earlier switch.
   */
  public Integer lastActionType = null;
  /**
   * A random UUID per instance. onForeground replaces it after a long enough background gap.
   */
  public String sessionId = UUID.randomUUID().toString();
  public Handler mainHandler;
  /**
   * Held weakly so that tracking an activity does not keep it in memory after it is destroyed.
   */
  public WeakReference<Activity> currentActivity;

  public LifecycleCallbacks(EventSender eventReporter) {
    this.eventReporter = eventReporter;
    // Kanas.get() must already have a context when this object is constructed, or the call here
    // fails.
    this.preferences =
        Kanas.get().getContext().getSharedPreferences("KanasSharedPreference", Context.MODE_PRIVATE);
  }

  /**
   * Drains the queue in FIFO order into currentPage, which must be non-null, then requests a
   * refresh of the debug view.
   */
  private void flushPendingPages() {
    dispatching = true;
    while (pendingPages.size() > 0) {
      currentPage.addPage(pendingPages.remove());
    }

    schedulePageInfoUpdate();
  }

  private void schedulePageInfoUpdate() {
    // Boolean.FALSE.equals means that both null and true enable the view; only an explicit false
    // disables it.
    if (!Boolean.FALSE.equals(Kanas.get().getConfig().showPageInfoView())) {
      getMainHandler().post(this::updatePageInfoView);
    }
  }

  private Handler getMainHandler() {
    if (mainHandler == null) {
      mainHandler = new Handler(Looper.getMainLooper());
    }
    return mainHandler;
  }

  /**
   * Runs on the main thread. It finds the view that addPageInfoView tagged with
   * kanas_debug_layout_page_info and does nothing if the activity is gone or finishing, or if the
   * view has not been added yet.
   */
  private void updatePageInfoView() {
    Activity activity = currentActivity == null ? null : currentActivity.get();

    if (activity == null || activity.isFinishing()) {
      return;
    }

    View rootView = activity.getWindow().getDecorView();

    if (rootView == null) {
      return;
    }

    PageInfoView pageInfoView = (PageInfoView) rootView.findViewById(R.id.kanas_debug_layout_page_info);
    if (pageInfoView != null) {
      pageInfoView.refresh();
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  private void onBackground() {
    lastBackgroundTime = SystemClock.elapsedRealtime();

    if (Kanas.get().getConfig().autoAddAppUsageEvent()
        && DeviceUtil.isMainProcess(Kanas.get().getContext())) {
      // Shares the lock with reportAppUsage, so a timer tick cannot change lastUsageTime halfway
      // through. The running timer is disposed first so that it stops adding time.
      synchronized (this) {
        if (appUsageDisposable != null && !appUsageDisposable.isDisposed()) {
          appUsageDisposable.dispose();
        }

        // Example: if the last save was at 10000 ms and the app goes to the background at 13500
        // ms, 3500 ms plus the cached duration is reported. The cache is then cleared and the next
        // stretch starts at 13500.
        long duration = lastBackgroundTime - lastUsageTime;
        Kanas.get()
            .addAppUsageEvent(PageStatManager.getInstance().getCachedDuration() + duration, currentPage.getPageRecord());
        PageStatManager.getInstance().clear();
        lastUsageTime = lastBackgroundTime;
      }
    }
    foreground = false;
    Kanas.get().onAppBackground();
    // The Wi-Fi timer runs only while the app is in the foreground. startWifiStatTimer restarts
    // it.
    cancelWifiStatTimer();
  }
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  private void onForeground() {
    lastForegroundTime = SystemClock.elapsedRealtime();
    synchronized (this) {
      lastUsageTime = lastForegroundTime;
    }
    foreground = true;
    long interval = 0;
    // Example: background at 50000 ms and foreground at 80000 ms gives an interval of 30000. A new
    // session needs an interval above newSessionBkgIntervalMs, and a hot launch event needs one
    // above hotLaunchBkgIntervalMs; the two checks are independent.
    if (lastBackgroundTime >= 0) {
      interval = lastForegroundTime - lastBackgroundTime;
    }
    boolean newSession = false;

    if (newSessionEnabled
        && interval > Kanas.get().getConfig().newSessionBkgIntervalMs()) {
      // 超过预设阈值，生成新的会话ID
      sessionId = UUID.randomUUID().toString();
      // 更新lastForegroundTime重新开始计时
      lastForegroundTime = SystemClock.elapsedRealtime();
      newSession = true;
    }

    if (Kanas.get().getConfig().autoLaunchEvent()
        && interval > Kanas.get().getConfig().hotLaunchBkgIntervalMs()
        && DeviceUtil.isMainProcess(Kanas.get().getContext())) {
      // App从后台返回前台时自动上报ClientStat.LaunchEvent事件
      ClientStat.LaunchEvent event = new ClientStat.LaunchEvent();
      event.cold = false;
      event.mode = 2;
      Kanas.get().addAppLaunchEvent(event);
    }

    // Timers start after lastUsageTime is set, so the lastUsageTime >= 0 check in
    // startAppUsageTimer passes from here on.
    Kanas.get().onAppForeground(newSession);
    startAppUsageTimer();
    startWifiStatTimer();
  }

  public PageRecord getCurrentPageRecord() {
    return currentPage != null ? currentPage.getPageRecord() : null;
  }

  public String getSessionId() {
    return sessionId;
  }

  public void releaseCurrentPage() {
    currentPage.release();
  }

  /**
   * Observable.interval with a single period first fires after appUsageSaveInterval and then fires
   * again at that same period. Each tick runs reportAppUsage on the io scheduler, and the empty
   * error consumer swallows any failure. Any earlier subscription is disposed, so only one timer
   * is active at a time.
   */
  public void startAppUsageTimer() {
    if (Kanas.get().getConfig().autoAddAppUsageEvent()
        && DeviceUtil.isMainProcess(Kanas.get().getContext())
        && Kanas.get().getConfig().appUsageSaveInterval() > 0
        && lastUsageTime >= 0) {
      long initialDelayMs = Kanas.get().getConfig().appUsageSaveInterval();
      if (appUsageDisposable != null && !appUsageDisposable.isDisposed()) {
        appUsageDisposable.dispose();
      }

      appUsageDisposable =
          Observable.interval(initialDelayMs, TimeUnit.MILLISECONDS)
              .doOnNext(interval -> reportAppUsage(interval))
              .subscribeOn(Schedulers.io())
              .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }
  }

  public void cancelWifiStatTimer() {
    if (wifiStatDisposable != null && !wifiStatDisposable.isDisposed()) {
      wifiStatDisposable.dispose();
    }
  }

  public void startWifiStatTimer() {
    KanasConfig config = Kanas.get().getConfig();
    if (config.autoWifiStatEvent()
        && DeviceUtil.isMainProcess(Kanas.get().getContext())) {
      cancelWifiStatTimer();
      // The first event comes after 5000 ms and later ones come every wifiStatIntervalMs. The
      // previous subscription was cancelled just above.
      wifiStatDisposable =
          Observable.interval(
                  WIFI_STAT_INITIAL_DELAY_MS, config.wifiStatIntervalMs(), TimeUnit.MILLISECONDS)
              .subscribeOn(Schedulers.io())
              .subscribe(
                  interval -> {
                    Kanas.get().addWifiStatEvent();
                  },
                  Functions.emptyConsumer());
    }
  }

  public boolean isForeground() {
    return foreground;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    updateCurrentActivity(activity);
    // The launch event fires only when no live activity has a holder. It counts as cold only when
    // getColdLaunchTime() is positive.
    if (activityPages.size() == 0
        && Kanas.get().getConfig().autoLaunchEvent()
        && DeviceUtil.isMainProcess(activity)) {
      ClientStat.LaunchEvent event = new ClientStat.LaunchEvent();
      if (Kanas.get().getColdLaunchTime() > 0) {
        event.cold = true;
        event.mode = 1;
        Kanas.get().addAppLaunchEvent(event);
      } else {
        event.cold = false;
        event.mode = 2;
        Kanas.get().addAppLaunchEvent(event);
      }
    }

    // Queued pages go to the holder of the previous activity before the new holder becomes
    // current. With no current page, the queue is discarded.
    if (currentPage != null) {
      flushPendingPages();
    } else {
      this.dispatching = true;
      pendingPages.clear();
    }

    int activityId = activity.hashCode();
    if (activityPages.get(activityId) == null) {
      PageRecord prevPageRecord = null;
      // The new holder is linked to the previous page only if that page's activity is still alive.
      // A holder that already exists for this hash is reused, and only lastActionType is updated.
      if (currentPage != null && activityPages.get(currentPage.activityHash) != null) {
        prevPageRecord = currentPage.getPageRecord();
      }
      PageHolder pageHolder = new PageHolder(activity, prevPageRecord, eventReporter);
      activityPages.append(activityId, pageHolder);
    } else {
      if (currentPage != null) {
        lastActionType = currentPage.getPageRecord().getActionType();
      }
    }

    currentPage = activityPages.get(activityId);
    addPageInfoView(activity);
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    int activityId = activity.hashCode();
    // Keeps the holder so findPageRecord can still resolve tags. If the hash has no live holder,
    // the value stored here is null.
    destroyedActivityPages.put(activityId, activityPages.get(activityId));
    activityPages.remove(activityId);
  }

  @Override
  public void onActivityPaused(Activity activity) {
    Integer actionType = null;
    // Only a finishing activity passes the current page's action type. After a pause, handlePage
    // queues pages until the next create, start or resume.
    if (activity.isFinishing()) {
      actionType = currentPage.getPageRecord().getActionType();
    }
    activityPages.get(activity.hashCode()).onPause(actionType);
    dispatching = false;
  }

  @Override
  public void onActivityResumed(Activity activity) {
    updateCurrentActivity(activity);
    PageHolder pageHolder = activityPages.get(activity.hashCode());
    // On a switch, the action type of the page being left is saved before currentPage moves.
    // Queued pages are flushed before onResume so that they reach the new holder.
    if (currentPage != pageHolder) {
      lastActionType = currentPage.getPageRecord().getActionType();
      currentPage = pageHolder;
    }
    flushPendingPages();
    activityPages.get(activity.hashCode()).onResume(lastActionType);
  }

  @Override
  public void onActivityStarted(Activity activity) {
    updateCurrentActivity(activity);
    PageHolder pageHolder = activityPages.get(activity.hashCode());
    // Same switch and flush as in onActivityResumed, but without calling onResume on the holder.
    if (currentPage != pageHolder) {
      lastActionType = currentPage.getPageRecord().getActionType();
      currentPage = pageHolder;
    }
    flushPendingPages();
  }

  @Override
  public void onActivityStopped(Activity activity) {}

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

  /**
   * App使用时长轮询定时发送： 计算当前距离最后一次发送的时间间隔 ＝ 当前时间－上一次发送的时间记录 更新上一次发送的时间记录 ＝ 当前时间
   */
  @SuppressWarnings("unused")
  private synchronized void reportAppUsage(Long interval) {
    // Example: with lastUsageTime at 10000, a tick at 70000 and a cached duration of 0, the
    // duration is 60000 and totalDuration is 60000. lastUsageTime then moves to 70000.
    long newSendTime = SystemClock.elapsedRealtime();
    long duration = newSendTime - lastUsageTime;

    // 使用总时长 ＝ 缓冲的时长 + 本次记录的时长
    long totalDuration = PageStatManager.getInstance().getCachedDuration() + duration;

    // 更新最后保存时间lastUsageTime
    lastUsageTime = newSendTime;
    ClientLog.ReportEvent event =
        Kanas.get().buildAppUsageEvent(totalDuration, currentPage.getPageRecord());
    // 更新pageStatManager
    PageStatManager.getInstance().save(totalDuration, event);
  }

  /**
   * Searches live holders first, then destroyed ones. If neither has the tag, it falls back to the
   * current page record, which is null before any activity exists.
   */
  public PageRecord findPageRecord(PageTag pageTag) {
    PageRecord pageRecord = null;
    PageHolder pageHolder = activityPages.get(pageTag.activityHash());
    if (pageHolder == null) {
      pageHolder = destroyedActivityPages.get(pageTag.activityHash());
    }
    if (pageHolder != null) {
      pageRecord = pageHolder.findPageRecord(pageTag);
    }

    return pageRecord != null ? pageRecord : getCurrentPageRecord();
  }

  /**
   * Pages arriving between a pause and the next start, resume or create are held in pendingPages.
   * Otherwise they are added to currentPage at once.
   */
  public void handlePage(Page page) {
    if (!dispatching) {
      pendingPages.add(page);
    } else {
      currentPage.addPage(page);
      schedulePageInfoUpdate();
    }
  }

  private void updateCurrentActivity(Activity activity) {
    Activity mCurrentActivity = currentActivity == null ? null : currentActivity.get();

    // The reference is replaced only when it is cleared or points at another activity, so repeated
    // callbacks for the same activity keep the existing wrapper.
    if (mCurrentActivity == null || mCurrentActivity != activity) {
      currentActivity = new WeakReference<>(activity);
    }
  }

  public void setNewSessionEnabled(boolean enabled) {
    // Read only in onForeground, so a change takes effect at the next foreground transition.
    newSessionEnabled = enabled;
  }

  private void addPageInfoView(Activity activity) {
    if (!Boolean.FALSE.equals(Kanas.get().getConfig().showPageInfoView())) {
      // Posted to the main looper. It adds a new PageInfoView to the decor view on every
      // onActivityCreated and gives it the id that updatePageInfoView looks up.
      getMainHandler()
          .post(
              () -> {
                if (activity == null || activity.isFinishing()) {
                  return;
                }

                View rootView = activity.getWindow().getDecorView();

                if (rootView == null) {
                  return;
                }

                PageInfoView pageInfoView = new PageInfoView(activity);
                ((ViewGroup) rootView).addView(pageInfoView);
                pageInfoView.setId(R.id.kanas_debug_layout_page_info);
                pageInfoView.bringToFront();
              });
    }
  }
}
