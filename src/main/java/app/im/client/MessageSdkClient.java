package app.im.client;

import a.a.k.message.manager.MessageManager;
import app.cache.resource.ConversationResourceManager;
import app.chat.im.internal.session.SessionClient;
import app.im.handler.AsyncSessionListTask;

import android.content.Context;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.signal.IMClientAppInfo;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import conversation.model.Result;
import im.callback.SendStateListener;
import im.metrics.SendRateLimit;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Static entry of the message client: set-up, sign-in on the signal link, the sub-businesses and
 * their conversation resource managers (told of changes by the session client), the send-state listener, the client seqs of messages
 * still waiting to be sent, the client settings and the decoding of reply packets.
 */
public final class MessageSdkClient {

    public static final String sdkVersion = "2.8.1.49";

    /** The signal link's own listener, put back after a logout. */
    public static final SendStateListener defaultSendStateListener =
            KwaiSignalManager.getInstance().mDefaultSendStateChangeListener;

    /** The one session-list sync waiting out the throttle, if any. */
    public static volatile Disposable pendingSubscription;

    public static Context context;
    public static IMClientAppInfo appInfo;
    public static SendRateLimit sendRateLimit;

    private static final ClientConfig config = new ClientConfig();
    private static final Set<Long> pendingIds = Collections.synchronizedSet(new HashSet<Long>());
    private static final Set<String> subBizs = Collections.synchronizedSet(new HashSet<String>());

    private MessageSdkClient() {
    }

    public static void init(Context context, IMClientAppInfo appInfo, SendRateLimit sendRateLimit) {
        MessageSdkClient.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        MessageSdkClient.appInfo = appInfo;
        MessageSdkClient.sendRateLimit = sendRateLimit;
    }

    /** Signs uid in on the signal link; sending becomes available through the default listener. */
    public static void connect(String uid, String sdkVersion, String token, String security) {
        MyLog.d("MessageSdkClient", "connect uid=" + uid + " sdk=" + sdkVersion);
        KwaiSignalManager manager = KwaiSignalManager.getInstance();
        SendStateListener listener = manager.mSendStateChangeListener != null
                ? manager.mSendStateChangeListener : defaultSendStateListener;
        manager.login(uid, token, security, false, listener);
    }

    public static ClientConfig getConfig() {
        return config;
    }

    public static int getHeartbeatInterval() {
        return config.heartbeatIntervalSeconds;
    }

    public static void setAppForeground(boolean foreground) {
        KwaiSignalManager.getInstance().setAppForegroundStatus(foreground);
    }

    /** Replaces the listener told when sending becomes available or not; null removes it. */
    public static void setSendStateListener(SendStateListener listener) {
        KwaiSignalManager.getInstance().setSendAvailableStateChangeListener(listener);
    }

    /** Same as setSendStateListener: the link holds one listener. */
    public static void registerSendStateListener(SendStateListener listener) {
        setSendStateListener(listener);
    }

    /** Takes the sub-business in: the messages and sessions the link pushes for it go to its MessageManager. */
    public static void attachSubBiz(String subBiz) {
        subBizs.add(subBiz == null ? "" : subBiz);
        KwaiSignalManager.getInstance(subBiz).setPushPacketListener(MessageManager.getInstance(subBiz)::processPackets);
    }

    public static void detachSubBiz(String subBiz) {
        subBizs.remove(subBiz == null ? "" : subBiz);
        KwaiSignalManager.getInstance(subBiz).setPushPacketListener(null);
    }

    /** Has subBiz's session client tell the manager of each conversation change it sees. */
    public static void registerResourceManager(String subBiz, ConversationResourceManager manager) {
        SessionClient.getInstance(subBiz).addListener(manager);
    }

    /** The session client of subBiz stops telling the manager of conversation changes. */
    public static void unregisterResourceManager(String subBiz, ConversationResourceManager manager) {
        SessionClient.getInstance(subBiz).removeListener(manager);
    }

    /** Deletes every message database file (the names end in "imsdk.db"). */
    public static void deleteAllDb() {
        Context app = context != null ? context : KwaiSignalManager.getInstance().getApplication();
        if (app == null) {
            return;
        }
        for (String name : app.databaseList()) {
            if (name.endsWith("imsdk.db")) {
                app.deleteDatabase(name);
            }
        }
    }

    public static boolean isPendingId(long clientSeq) {
        return pendingIds.contains(clientSeq);
    }

    public static void removePendingId(long clientSeq) {
        pendingIds.remove(clientSeq);
    }

    /** Runs the session-list sync of userId that the throttle held back for interval ms. */
    public static void startPendingSession(long interval, String userId, Long tick) {
        MyLog.d("MessageSdkClient", "pending session sync after " + interval + "ms for " + userId);
        AsyncSessionListTask task = new AsyncSessionListTask();
        task.userId = userId;
        task.process();
    }

    /**
     * Reads a reply packet: its error code and text, and on code 0 the body decoded as type. A
     * body that does not decode gives code 1008 with the parse error's text. null for no packet.
     */
    public static <T extends MessageNano> Result<T> toResponse(PacketData data, Class<T> type) {
        if (data == null) {
            return null;
        }
        Result<T> result = new Result<>(data.errorCode);
        result.message = data.errorMsg;
        if (data.errorCode == 0 && data.data != null) {
            try {
                result.value = MessageNano.mergeFrom(type.newInstance(), data.data);
            } catch (Exception e) {
                result.code = 1008;
                result.message = e.getMessage();
            }
        }
        return result;
    }
}
