/*
 * Starts a session-list sync for an account. It gives up when the app is in the background and
 * background sync is off, and it defers a request that comes sooner than the configured minimum
 * interval by scheduling one delayed retry. Otherwise it sends an offset-based Message.Session
 * request and tells the status listener's session manager which command was handled. lastSyncTime
 * is static, so every account shares the throttle.
 */
package app.im.handler;

import app.im.ImConversationManager;
import app.cache.resource.NoopConsumer;
import app.im.client.LogoutListener;
import app.im.client.MessageSdkClient;
import app.chat.im.internal.session.SessionClient;
import app.im.storage.SettingBiz;
import app.file.upload.SessionSyncUtils;
import app.proto.codec.SessionInfoProto;
import app.proto.codec.SessionRequest;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class AsyncSessionListTask extends PacketHandler {

  /**
   * Zero means no sync has happened yet, which skips the throttle check.
   */
  public static long lastSyncTime = 0;

  @Override public void process() {
    if (!SessionClient.getDefault().isAppForeground() &&
        !SessionSyncUtils.needSyncSessionNotInForeground()) {
      SessionSyncUtils.increaseReloginTimes();
      return;
    }
    long currentTime = System.currentTimeMillis();

    int clientSyncMinIntervalMs = MessageSdkClient.getConfig().clientSyncMinIntervalMs;
    // The currentTime > lastSyncTime test skips the throttle when the clock has moved backwards.
    // For example, with a minimum of 3000 ms, a last sync at 10000 and now 11500, the gap of 1500
    // is under 3000, so the sync is deferred.
    if (lastSyncTime != 0 && currentTime > lastSyncTime) {
      if (currentTime - lastSyncTime < clientSyncMinIntervalMs) {
        // 拉会话列表的频率过快
        MyLog.d(AsyncSessionListTask.class.getSimpleName(),
            "asyncSessionList canceled by clientSyncMinIntervalMs, lastTime:" + lastSyncTime);
        final long interval = clientSyncMinIntervalMs;
        final String userId = this.userId;
        // A timer starts only when none is pending or the previous one is disposed, so a burst of
        // early requests collapses into one retry after the interval.
        if (MessageSdkClient.pendingSubscription == null
            || MessageSdkClient.pendingSubscription.isDisposed()) {
          MessageSdkClient.pendingSubscription = Observable.timer(interval, TimeUnit.MILLISECONDS)
              .subscribe(new Consumer<Long>() {
                                 @Override
                                 public void accept(Long aLong) throws Exception {
                                   MessageSdkClient.startPendingSession(interval, userId, aLong);
                                 }
                               }, new NoopConsumer());
        }
        return;
      }
    }
    // Stamped before sending, so a task arriving within the interval is throttled even while this
    // request is still in flight.
    lastSyncTime = System.currentTimeMillis();

    ImConversationManager.getInstance(userId).onStateChanged(1);

    if (!SessionClient.getDefault().isAppForeground()) {
      boolean needSyncSessionIs = SessionSyncUtils.needSyncSessionNotInForeground();
      MyLog.v(AsyncSessionListTask.class.getSimpleName(),
          " asyncSessionList AppIsNotInForeground ," + " needSyncSessionIs:" + needSyncSessionIs);
      if (!needSyncSessionIs) {
        return;
      }
    }
    long offset = SessionSyncUtils.getSyncOffset(userId);

    SessionInfoProto info = new SessionInfoProto();
    info.offset = offset;
    SessionRequest request = new SessionRequest();
    request.sessionInfo = info;

    request.foldSessionStatus =
        SettingBiz.getInstance(userId).getInt("key_support_fold_session_status", 0);

    KwaiSignalManager.getInstance(userId)
        .sendAsync("Message.Session", MessageNano.toByteArray(request), clientSyncMinIntervalMs,
            null);

    MyLog.v("asyncSessionList offset=" + offset);

    // The session manager is reached by casting the status listener to LogoutListener; a listener
    // of any other type would fail the cast.
    if (SessionClient.getInstance(userId).getStatusListener() != null) {
      if ("Message.Session".equals(packetData.getCommand())) {
        ((LogoutListener)SessionClient.getInstance(userId).getStatusListener()).sessionManager.onSessionCommand();
      } else {
        ((LogoutListener)SessionClient.getInstance(userId).getStatusListener()).sessionManager.onOtherCommand();
      }
    }
  }
}
