/*
 * Wraps a remote IService behind one client object. Most instance methods get the service from the
 * shared static connector, forward one call, and turn an unreachable service or a RemoteException
 * into a log line plus a default result (false, 0, null or the local clock). The constructor
 * creates the connector, so the most recently built client decides which connection every instance
 * and the static getter use. sendSync adds a blocking wait on top of sendAsync: the send listener
 * completes a task, and the packet is cancelled on timeout. Static members hold fallback listener
 * sets, map the integer connection state, and switch log levels.
 */
package com.kwai.chat.kwailink.client;

import app.util6.CommonUtils;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.IService;
import com.kwai.chat.kwailink.base.KwaiLinkException;
import com.kwai.chat.kwailink.client.internal.ClientLinkEventCallback;
import com.kwai.chat.kwailink.client.internal.ClientPacketCallback;
import com.kwai.chat.kwailink.client.internal.ClientPushNotifierCallback;
import com.kwai.chat.kwailink.client.internal.ClientSendPacketCallback;
import com.kwai.chat.kwailink.client.internal.KwaiLinkServiceConnector;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.data.ClientAppInfo;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.data.PushTokenInfo;
import com.kwai.chat.kwailink.debug.LinkMyLogLevelControl;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 和KwaiLinkService通讯的客户端
 */
public class KwaiLinkClient {

	public static final String TAG = "KLClient";

	/**
	 * The setters below only ever add to these fallback sets, each while holding that set's own
	 * monitor. This class never removes entries or dispatches to them, so code that reads a set
	 * returned by a getter should hold the same lock.
	 */
	public static final HashSet<LinkEventListener> IPC_FALLBACK_LINK_EVENT_LISTENER_SET = new HashSet<>();

	public static final HashSet<PacketReceiveListener> IPC_FALLBACK_PACKET_RECEIVE_LISTENER_SET = new HashSet<>();

	public static final HashSet<PushNotifierListener> IPC_FALLBACK_PUSH_NOTIFIER_LISTENER_SET = new HashSet<>();

	/**
	 * Written only by setInstance; no method in this class reads it.
	 */
	@Deprecated
	public static KwaiLinkClient sInstance;

	/**
	 * Shared by every instance and replaced each time the constructor runs. The forwarding methods
	 * dereference it without a null check, which holds because an instance cannot exist before the
	 * constructor has assigned it.
	 */
	public static KwaiLinkServiceConnector sServiceConnector;

	public static ServiceCreatedListener sServiceCreatedListener;

	/**
	 * These three callback objects start with no listener. Each is passed to the service only by
	 * its matching set...Listener method, which first stores or adds the caller's listener on it.
	 */
	public ClientLinkEventCallback mClientLinkEventCallback = new ClientLinkEventCallback(null);

	public ClientPacketCallback mClientPacketCallback = new ClientPacketCallback(null);

	public ClientPushNotifierCallback mClientPushNotifierCallback = new ClientPushNotifierCallback(null);

	public KwaiLinkClient(Context context, KwaiLinkServiceConnectedListener connectedListener, KwaiLinkServiceDiedListener diedListener) {
		// Assigns the static field, so building a second client also replaces the connector the
		// first client uses.
		sServiceConnector = new KwaiLinkServiceConnector(context, connectedListener, diedListener);
	}

	/**
	 * Returns true only when the service was reachable and its init call finished without a
	 * RemoteException. False means the call never happened or failed, and nothing is retried.
	 */
	public boolean init(String iconUrl, String appName, String largeIcon) {
		boolean ret = false;
		if (LinkMyLogLevelControl.enableDebugLog()) {
			MyLog.d(TAG, "init");
		}
		try {
			IService iService = sServiceConnector.getRemoteService();
			if (iService != null) {
				iService.init(iconUrl, appName, largeIcon);
				ret = true;
			} else {
				if (LinkMyLogLevelControl.enableDebugLog()) {
					MyLog.d(TAG, "init but remote service = null");
				}
			}
		} catch (RemoteException e) {
			if (LinkMyLogLevelControl.enableErrorLog()) {
				CommonUtils.logRemoteError(e, new StringBuilder("error when init "), TAG);
			}
		}
		return ret;
	}

	public int getKwaiLinkConnectState() {
		// 0 is also the disconnected value tested by isKwaiLinkDisconnected, so an unreachable
		// service or a failed call reads as disconnected rather than as an error.
		int ret = 0;
		if (LinkMyLogLevelControl.enableDebugLog()) {
			MyLog.d(TAG, "getKwaiLinkConnectState");
		}
		try {
			IService iService = sServiceConnector.getRemoteService();
			if (iService != null) {
				ret = iService.getKwaiLinkConnectState();
			} else {
				if (LinkMyLogLevelControl.enableDebugLog()) {
					MyLog.d(TAG, "getKwaiLinkConnectState but remote service = null");
				}
			}
		} catch (RemoteException e) {
			if (LinkMyLogLevelControl.enableErrorLog()) {
				CommonUtils.logRemoteError(e, new StringBuilder("error when getKwaiLinkConnectState "), TAG);
			}
		}
		return ret;
	}

	public String getMasterSessionServerAddress() {
		if (LinkMyLogLevelControl.enableDebugLog()) {
			MyLog.d(TAG, "getMasterSessionServerAddress");
		}
		try {
			IService iService = sServiceConnector.getRemoteService();
			if (iService != null) {
				return iService.getMasterSessionServerAddress();
			} else {
				if (LinkMyLogLevelControl.enableDebugLog()) {
					MyLog.d(TAG, "getMasterSessionServerAddress but remote service = null");
				}
			}
		} catch (RemoteException e) {
			if (LinkMyLogLevelControl.enableErrorLog()) {
				CommonUtils.logRemoteError(e, new StringBuilder("error when getMasterSessionServerAddress "), TAG);
			}
		}
		// Null covers both an unreachable service and a RemoteException. A null returned by the
		// service itself passes through unchanged and cannot be told apart from these.
		return null;
	}

	/**
	 * Fire-and-forget: when the service is absent the request is dropped after a debug log and is
	 * not queued for a later connection. The other void forwarding methods below behave the same
	 * way.
	 */
	public void forceReconnet() {
		if (LinkMyLogLevelControl.enableDebugLog()) {
			MyLog.d(TAG, "forceReconnet");
		}
		try {
			IService iService = sServiceConnector.getRemoteService();
			if (iService != null) {
				iService.forceReconnet();
			} else {
				if (LinkMyLogLevelControl.enableDebugLog()) {
					MyLog.d(TAG, "forceReconnet but remote service = null");
				}
			}
		} catch (RemoteException e) {
			if (LinkMyLogLevelControl.enableErrorLog()) {
				CommonUtils.logRemoteError(e, new StringBuilder("error when forceReconnet "), TAG);
			}
		}
	}

	/**
	 * Both values go to the service unchanged; no range check is made on the interval here.
	 */
	public void setCheckFakeConnection(boolean check, int checkInterval) {
		if (LinkMyLogLevelControl.enableDebugLog()) {
			MyLog.d(TAG, "setCheckFakeConnection");
		}
		try {
			IService iService = sServiceConnector.getRemoteService();
			if (iService != null) {
				iService.setCheckFakeConnection(check, checkInterval);
			} else {
				if (LinkMyLogLevelControl.enableDebugLog()) {
					MyLog.d(TAG, "setCheckFakeConnection but remote service = null");
				}
			}
		} catch (RemoteException e) {
			if (LinkMyLogLevelControl.enableErrorLog()) {
				CommonUtils.logRemoteError(e, new StringBuilder("error when setCheckFakeConnection "), TAG);
			}
		}
	}

	public void logoff() {
		if (LinkMyLogLevelControl.enableDebugLog()) {
			MyLog.d(TAG, "logoff");
		}
		try {
			IService iService = sServiceConnector.getRemoteService();
			if (iService != null) {
				iService.logoff();
			} else {
				if (LinkMyLogLevelControl.enableDebugLog()) {
					MyLog.d(TAG, "logoff but remote service = null");
				}
			}
		} catch (RemoteException e) {
			if (LinkMyLogLevelControl.enableErrorLog()) {
				CommonUtils.logRemoteError(e, new StringBuilder("error when logoff "), TAG);
			}
		}
	}

	public void resetKwaiLink() {
		if (LinkMyLogLevelControl.enableDebugLog()) {
			MyLog.d(TAG, "resetKwaiLink");
		}
		try {
			IService iService = sServiceConnector.getRemoteService();
			if (iService != null) {
				iService.resetKwaiLink();
			} else {
				if (LinkMyLogLevelControl.enableDebugLog()) {
					MyLog.d(TAG, "resetKwaiLink but remote service = null");
				}
			}
		} catch (RemoteException e) {
			if (LinkMyLogLevelControl.enableErrorLog()) {
				CommonUtils.logRemoteError(e, new StringBuilder("error when resetKwaiLink "), TAG);
			}
		}
	}

	/**
	 * Uses a 4000 ms queue limit and urgent delivery. timeoutMs bounds both the service-side send
	 * and the local wait for the reply.
	 */
	public PacketData sendSync(PacketData packet, int timeoutMs) {
		return sendSync(packet, timeoutMs, 4000, true);
	}

	public PacketData sendSync(PacketData packet, int timeoutMs, int maxQueuedTimeMs) {
		return sendSync(packet, timeoutMs, maxQueuedTimeMs, true);
	}

	/**
	 * Blocks the calling thread for up to timeoutMs. Returns the response, or null after an
	 * interrupt, a service failure, a cancellation or a timeout; which of these happened reaches
	 * only the error log. Invalid arguments throw instead of returning null.
	 */
	public PacketData sendSync(final PacketData packet, final int timeoutMs, final int maxQueuedTimeMs, final boolean isUrgent) {
		if (packet == null) {
			throw new IllegalArgumentException(" packet is null");
		}

		// Only this path requires a non-empty command. sendAsync checks just for a null packet, so
		// a direct async call passes an empty command on to the service.
		if (TextUtils.isEmpty(packet.getCommand())) {
			throw new IllegalArgumentException("Packet's command is null");
		}

		// doSendWork issues the async send. Its listener completes the task with either the
		// response or a KwaiLinkException that wraps the service's errno and message.
		PacketDataSendTask sendTask = new PacketDataSendTask() {
			@Override
			public void doSendWork() {
				KwaiLinkClient.this.sendAsync(packet, timeoutMs, maxQueuedTimeMs, new SendPacketListener() {
					@Override
					public void onResponse(PacketData response) {
						// The guard drops callbacks once the task is cancelled or already holds an
						// outcome, so a late or repeated reply cannot overwrite the first result.
						if (!isCancelled() && !isDone()) {
							set(response);
						}
					}

					@Override
					public void onFailed(int errno, String message) {
						if (!isCancelled() && !isDone()) {
							KwaiLinkException exception = new KwaiLinkException(errno, message);
							setException(exception);
						}
					}

				}, isUrgent);
			}
		};
		sendTask.start();

		try {
			// Example: sendSync(p, 3000) gives the service a 3000 ms timeout and also waits at
			// most 3000 ms here, after which control falls into the TimeoutException branch.
			return sendTask.getResult(timeoutMs, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			if (LinkMyLogLevelControl.enableErrorLog()) {
				MyLog.e(TAG, "task InterruptedException " + e.getMessage());
			}
		} catch (ExecutionException e) {
			if (LinkMyLogLevelControl.enableErrorLog()) {
				Throwable th = e.getCause();
				// A KwaiLinkException cause means the failure came through onFailed with the
				// service's errno and message. Its message is therefore logged as is, without the
				// generic prefix.
				if (th != null && th instanceof KwaiLinkException) {
					MyLog.e(TAG, e.getMessage());
				} else {
					MyLog.e(TAG, "task ExecutionException " + e.getMessage());
				}
			}
		} catch (CancellationException e) {
			if (LinkMyLogLevelControl.enableErrorLog()) {
				MyLog.e(TAG, "task CancellationException " + e.getMessage());
			}
		} catch (TimeoutException e) {
			if (LinkMyLogLevelControl.enableErrorLog()) {
				MyLog.e(TAG, "task TimeoutException, seq=" + packet.getSeqNo() + ", cmd=" + packet.getCommand());
			}

			// Asks the service to drop the still-pending packet, since nothing here will consume
			// its reply any more.
			cancelSend(packet);
		}
		// Every caught exception ends here, so callers see the same null for all kinds of failure.
		return null;
	}

	/**
	 * Sends with timeout 0, the 4000 ms default lifetime and no listener, so no response or
	 * failure is reported back to the caller.
	 */
	public void sendAsync(PacketData packet, boolean isUrgent) {
		sendAsync(packet, 0, 4000, null, isUrgent);
	}

	public void sendAsync(PacketData packet, int timeoutMs, boolean isUrgent) {
		sendAsync(packet, timeoutMs, 4000, null, isUrgent);
	}

	/**
	 * Throws only for a null packet. When the service is unreachable the packet is dropped with
	 * just a debug log, and any listener passed in is never called.
	 */
	public void sendAsync(PacketData packet, int timeoutMs, int maxLifeTimeMs, SendPacketListener listener, boolean isUrgent) {
		if (packet == null) {
			throw new IllegalArgumentException("Ary you kidding me ? packet is null");
		}

		try {
			IService iService = sServiceConnector.getRemoteService();
			if (iService != null) {
				ClientSendPacketCallback sendPacketCallback = null;
				// A null listener yields a null callback, which is handed to the service as is.
				if (listener != null) {
					sendPacketCallback = new ClientSendPacketCallback(listener);
				}
				// A zero or negative lifetime falls back to 4000 ms. For example, maxLifeTimeMs =
				// -1 is sent as 4000, while 2500 passes through unchanged.
				if (maxLifeTimeMs <= 0) {
					maxLifeTimeMs = 4000;
				}
				iService.send(packet, timeoutMs, maxLifeTimeMs, sendPacketCallback, isUrgent);
			} else {
				if (LinkMyLogLevelControl.enableDebugLog()) {
					MyLog.d(TAG, "sendAsync but remote service = null");
				}
			}
		} catch (RemoteException e) {
			if (LinkMyLogLevelControl.enableErrorLog()) {
				CommonUtils.logRemoteError(e, new StringBuilder("error when sendAsync "), TAG);
			}
		}
	}

	/**
	 * Replaces the single listener on the shared packet callback, whereas the link-event and push
	 * methods call addListener. If the service is unavailable the listener is not stored at all
	 * and must be set again after the service connects.
	 */
	public void setPacketReceiveListener(PacketReceiveListener listener) {
		if (LinkMyLogLevelControl.enableDebugLog()) {
			MyLog.d(TAG, "setPacketReceiveListener");
		}
		try {
			IService iService = sServiceConnector.getRemoteService();
			if (iService != null) {
				mClientPacketCallback.setListener(listener);
				iService.setPacketReceiveCallBack(mClientPacketCallback);
			} else {
				if (LinkMyLogLevelControl.enableDebugLog()) {
					MyLog.d(TAG, "setPacketReceiveListener but remote service = null");
				}
			}
		} catch (RemoteException e) {
			if (LinkMyLogLevelControl.enableErrorLog()) {
				CommonUtils.logRemoteError(e, new StringBuilder("error when setPacketReceiveListener "), TAG);
			}
		}
	}

	public void setLinkEventListener(LinkEventListener Listener) {
		if (LinkMyLogLevelControl.enableDebugLog()) {
			MyLog.d(TAG, "setLinkEventListener");
		}
		try {
			IService iService = sServiceConnector.getRemoteService();
			if (iService != null) {
				// The same callback object is re-registered on every call, so the service always
				// holds one link-event callback whatever the number of listeners added to it.
				mClientLinkEventCallback.addListener(Listener);
				iService.setLinkEventCallBack(mClientLinkEventCallback);
			} else {
				if (LinkMyLogLevelControl.enableDebugLog()) {
					MyLog.d(TAG, "setLinkEventListener but remote service = null");
				}
			}
		} catch (RemoteException e) {
			if (LinkMyLogLevelControl.enableErrorLog()) {
				CommonUtils.logRemoteError(e, new StringBuilder("error when setLinkEventListener "), TAG);
			}
		}
	}

	public void setPushNotifierListener(PushNotifierListener listener) {
		if (LinkMyLogLevelControl.enableDebugLog()) {
			MyLog.d(TAG, "setPushNotifierListener");
		}
		try {
			IService iService = sServiceConnector.getRemoteService();
			if (iService != null) {
				// The listener is added before the service call, so if that call throws, the
				// listener stays on the callback even though registration failed.
				mClientPushNotifierCallback.addListener(listener);
				iService.setPushNotifierCallBack(mClientPushNotifierCallback);
			} else {
				if (LinkMyLogLevelControl.enableDebugLog()) {
					MyLog.d(TAG, "setPushNotifierListener but remote service = null");
				}
			}
		} catch (RemoteException e) {
			if (LinkMyLogLevelControl.enableErrorLog()) {
				CommonUtils.logRemoteError(e, new StringBuilder("error when setPushNotifierListener "), TAG);
			}
		} catch (Exception e) {
			if (LinkMyLogLevelControl.enableErrorLog()) {
				MyLog.e(TAG, "error when setPushNotifierListener " + e.getMessage());
			}
		}
	}

	public void setClientAppInfo(ClientAppInfo info) {
		if (LinkMyLogLevelControl.enableDebugLog()) {
			MyLog.d(TAG, "setClientAppInfo");
		}
		try {
			IService iService = sServiceConnector.getRemoteService();
			if (iService != null) {
				iService.setClientAppInfo(info);
			} else {
				if (LinkMyLogLevelControl.enableDebugLog()) {
					MyLog.d(TAG, "setClientAppInfo but remote service = null");
				}
			}
		} catch (RemoteException e) {
			if (LinkMyLogLevelControl.enableErrorLog()) {
				CommonUtils.logRemoteError(e, new StringBuilder("error when setClientAppInfo "), TAG);
			}
		}
	}

	public void setBackground(boolean isBackground) {
		if (LinkMyLogLevelControl.enableDebugLog()) {
			MyLog.d(TAG, "setBackground");
		}
		try {
			IService iService = sServiceConnector.getRemoteService();
			if (iService != null) {
				iService.setBackground(isBackground);
			} else {
				if (LinkMyLogLevelControl.enableDebugLog()) {
					MyLog.d(TAG, "setBackground but remote service = null");
				}
			}
		} catch (RemoteException e) {
			if (LinkMyLogLevelControl.enableErrorLog()) {
				CommonUtils.logRemoteError(e, new StringBuilder("error when setBackground "), TAG);
			}
		}
	}

	/**
	 * The list goes to the service exactly as given; a null or empty list is not filtered here.
	 */
	public void setPushTokenInfoList(List<PushTokenInfo> tokenInfoList) {
		if (LinkMyLogLevelControl.enableDebugLog()) {
			MyLog.d(TAG, "setPushTokenInfoList");
		}
		try {
			IService iService = sServiceConnector.getRemoteService();
			if (iService != null) {
				iService.setPushTokenList(tokenInfoList);
			} else {
				if (LinkMyLogLevelControl.enableDebugLog()) {
					MyLog.d(TAG, "setPushTokenInfoList but remote service = null");
				}
			}
		} catch (RemoteException e) {
			if (LinkMyLogLevelControl.enableErrorLog()) {
				CommonUtils.logRemoteError(e, new StringBuilder("error when setPushTokenInfoList "), TAG);
			}
		}
	}

	/**
	 * 获取App的id
	 */
	public int getAppId() {
		if (LinkMyLogLevelControl.enableDebugLog()) {
			MyLog.d(TAG, "getAppId");
		}
		try {
			IService iService = sServiceConnector.getRemoteService();
			if (iService != null) {
				return iService.getAppId();
			} else {
				if (LinkMyLogLevelControl.enableDebugLog()) {
					MyLog.d(TAG, "getAppId but remote service = null");
				}
			}
		} catch (RemoteException e) {
			if (LinkMyLogLevelControl.enableErrorLog()) {
				CommonUtils.logRemoteError(e, new StringBuilder("error when getAppId "), TAG);
			}
		}
		// 0 stands for an unreachable service or a failed call and cannot be told apart from an
		// app id of 0 returned by the service.
		return 0;
	}

	public void setCountryCode(String country, KwaiLinkDefaultServerInfo defaultServerInfo) {
		if (LinkMyLogLevelControl.enableDebugLog()) {
			MyLog.d(TAG, "setCountryCode");
		}
		try {
			IService iService = sServiceConnector.getRemoteService();
			if (iService != null) {
				iService.setCountryCode(country, defaultServerInfo);
			} else {
				if (LinkMyLogLevelControl.enableDebugLog()) {
					MyLog.d(TAG, "setCountryCode but remote service = null");
				}
			}
		} catch (RemoteException e) {
			if (LinkMyLogLevelControl.enableErrorLog()) {
				CommonUtils.logRemoteError(e, new StringBuilder("error when setCountryCode "), TAG);
			}
		}
	}

	/**
	 * 获取instanceId
	 */
	public long getInstanceId() {
		if (LinkMyLogLevelControl.enableDebugLog()) {
			MyLog.d(TAG, "getInstanceId");
		}
		try {
			IService iService = sServiceConnector.getRemoteService();
			if (iService != null) {
				return iService.getInstanceId();
			} else {
				if (LinkMyLogLevelControl.enableDebugLog()) {
					MyLog.d(TAG, "getInstanceId but remote service = null");
				}
			}
		} catch (RemoteException e) {
			if (LinkMyLogLevelControl.enableErrorLog()) {
				CommonUtils.logRemoteError(e, new StringBuilder("error when getInstanceId "), TAG);
			}
		}
		// Uses the same 0 fallback as getAppId, with the same ambiguity.
		return 0;
	}

	public void dumpLinkHeap(String reason) {
		if (LinkMyLogLevelControl.enableDebugLog()) {
			MyLog.d(TAG, "dumpLinkHeap");
		}
		try {
			IService iService = sServiceConnector.getRemoteService();
			if (iService != null) {
				iService.dumpLinkHeap(reason);
			} else {
				if (LinkMyLogLevelControl.enableDebugLog()) {
					MyLog.d(TAG, "dumpLinkHeap but remote service = null");
				}
			}
		} catch (RemoteException e) {
			if (LinkMyLogLevelControl.enableErrorLog()) {
				CommonUtils.logRemoteError(e, new StringBuilder("error when dumpLinkHeap "), TAG);
			}
		}
	}

	public long getNtpSynchronizedTime() {
		if (LinkMyLogLevelControl.enableDebugLog()) {
			MyLog.d(TAG, "getNtpSynchronizedTime");
		}
		try {
			IService iService = sServiceConnector.getRemoteService();
			if (iService != null) {
				return iService.getNtpSynchronizedTime();
			} else {
				if (LinkMyLogLevelControl.enableDebugLog()) {
					MyLog.d(TAG, "getNtpSynchronizedTime but remote service = null");
				}
			}
		} catch (RemoteException e) {
			if (LinkMyLogLevelControl.enableErrorLog()) {
				CommonUtils.logRemoteError(e, new StringBuilder("error when getNtpSynchronizedTime "), TAG);
			}
		}
		// Falls back to the device clock when the service cannot answer. Callers therefore always
		// get a timestamp but cannot tell whether it was synchronized.
		return System.currentTimeMillis();
	}

	public boolean hasServiceTokeAndSessionKey() {
		if (LinkMyLogLevelControl.enableDebugLog()) {
			MyLog.d(TAG, "hasServiceTokeAndSessionKey");
		}
		try {
			IService iService = sServiceConnector.getRemoteService();
			if (iService != null) {
				return iService.hasServiceTokeAndSessionKey();
			} else {
				if (LinkMyLogLevelControl.enableDebugLog()) {
					MyLog.d(TAG, "hasServiceTokeAndSessionKey but remote service = null");
				}
			}
		} catch (RemoteException e) {
			if (LinkMyLogLevelControl.enableErrorLog()) {
				CommonUtils.logRemoteError(e, new StringBuilder("error when hasServiceTokeAndSessionKey "), TAG);
			}
		}
		// false covers an unreachable service and a failed call as well as a real negative answer.
		return false;
	}

	/**
	 * Used only by sendSync after a timeout. RemoteException is swallowed without any log, and the
	 * timed-out sendSync returns null either way.
	 */
	private void cancelSend(PacketData packet) {
		try {
			IService iService = sServiceConnector.getRemoteService();
			if (iService != null) {
				iService.cancelSend(packet);
			}
		} catch (RemoteException ignored) {
		}
	}

	/**
	 * Returns the live set, not a copy. Code iterating it should synchronize on the set as the
	 * setter does, or a concurrent add can cause ConcurrentModificationException.
	 */
	public static HashSet<PacketReceiveListener> getIPCFallbackPacketReceiveListenerSet() {
		return IPC_FALLBACK_PACKET_RECEIVE_LISTENER_SET;
	}

	public static void setIPCFallbackPacketReceiveListener(PacketReceiveListener ipcFallbackPacketReceiveListener) {
		// A null listener is ignored. Adding a listener already present changes nothing, because
		// the HashSet keeps one entry per equal listener.
		if (ipcFallbackPacketReceiveListener != null) {
			synchronized (IPC_FALLBACK_PACKET_RECEIVE_LISTENER_SET) {
				IPC_FALLBACK_PACKET_RECEIVE_LISTENER_SET.add(ipcFallbackPacketReceiveListener);
			}
		}
	}

	public static HashSet<PushNotifierListener> getIPCFallbackPushNotifierListenerSet() {
		return IPC_FALLBACK_PUSH_NOTIFIER_LISTENER_SET;
	}

	public static void setIPCFallbackPushNotifierListener(PushNotifierListener ipcFallbackPushNotifierListener) {
		if (ipcFallbackPushNotifierListener != null) {
			// Locks the set itself, the same monitor readers of
			// getIPCFallbackPushNotifierListenerSet should hold while iterating.
			synchronized (IPC_FALLBACK_PUSH_NOTIFIER_LISTENER_SET) {
				IPC_FALLBACK_PUSH_NOTIFIER_LISTENER_SET.add(ipcFallbackPushNotifierListener);
			}
		}
	}

	public static HashSet<LinkEventListener> getIPCFallbackLinkEventListenerSet() {
		return IPC_FALLBACK_LINK_EVENT_LISTENER_SET;
	}

	public static void setIPCFallbackLinkEventListener(LinkEventListener ipcFallbackLinkEventListener) {
		if (ipcFallbackLinkEventListener != null) {
			// Same rule as the other fallback setters: null is skipped and duplicates collapse
			// into one entry.
			synchronized (IPC_FALLBACK_LINK_EVENT_LISTENER_SET) {
				IPC_FALLBACK_LINK_EVENT_LISTENER_SET.add(ipcFallbackLinkEventListener);
			}
		}
	}

	// connection states: 0 = disconnected, 1 = connecting, 2 = connected
	public static boolean isKwaiLinkConnected(int state) {
		return state == 2;
	}

	/**
	 * Pairs with the 0 that getKwaiLinkConnectState returns on any failure, so this helper also
	 * reports true when the state could not be read.
	 */
	public static boolean isKwaiLinkDisconnected(int state) {
		return state == 0;
	}

	public static boolean isKwaiLinkConnecting(int state) {
		return state == 1;
	}

	@Deprecated
	public static void setInstance(KwaiLinkClient instance) {
		// Only stores the reference; nothing in this class uses it afterwards.
		sInstance = instance;
	}

	public static void setServiceCreatedListener(ServiceCreatedListener serviceCreatedListener) {
		// Stored in a plain static field without synchronization; this class only stores and
		// returns it.
		KwaiLinkClient.sServiceCreatedListener = serviceCreatedListener;
	}

	public static ServiceCreatedListener getServiceCreatedListener() {
		return sServiceCreatedListener;
	}

	public static void setEnableDebugLog(boolean enableDebugLog) {
		// These switches are global and gate every debug and error message in this class,
		// including the only trace a forwarding method leaves when it fails.
		LinkMyLogLevelControl.setEnableDebugLog(enableDebugLog);
	}

	public static void setEnableWarnLog(boolean enableWarnLog) {
		LinkMyLogLevelControl.setEnableWarnLog(enableWarnLog);
	}

	public static void setEnableErrorLog(boolean enableErrorLog) {
		LinkMyLogLevelControl.setEnableErrorLog(enableErrorLog);
	}

	public static KwaiLinkServiceConnector getServiceConnector() {
		// Null until the first KwaiLinkClient is constructed; after that, the connector from the
		// most recent construction.
		return sServiceConnector;
	}
}
