/*
 * Each public callback method first offers its event to the registered ILinkEventCallback list
 * through notifyCallbacks, and builds a broadcast with eventIntent only when that returns false.
 * The method adds its own extras to that intent before send, so the extras sit beside the time
 * stamp eventIntent put there. The single INSTANCE owns the one callback list that every event and
 * every registration shares.
 */
package com.kwai.chat.kwailink.service;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;

import com.kwai.chat.kwailink.ILinkEventCallback;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.client.KwaiLinkNotifyClientBroadcastReceiver;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;

/**
 * The link service's side of the client link: tells the clients about link events. Each event goes
 * to the link-event callbacks the clients registered; with none registered (or none reached) it is
 * sent as the broadcast KwaiLinkNotifyClientBroadcastReceiver reads, stamped with the time it was
 * sent.
 */
public class KwaiLinkServiceBinder {
    public static final String TAG = "KLServiceBinder";

    /**
     * Created when the class loads, so every caller of getInstance gets the same object and the
     * same callback list.
     */
    private static final KwaiLinkServiceBinder INSTANCE = new KwaiLinkServiceBinder();

    /** RemoteCallbackList drops the callbacks of clients that died. */
    private final RemoteCallbackList<ILinkEventCallback> linkEventCallbacks = new RemoteCallbackList<>();

    public static KwaiLinkServiceBinder getInstance() {
        return INSTANCE;
    }

    /**
     * A null callback is ignored rather than registered.
     */
    public void setLinkEventCallBack(ILinkEventCallback callback) {
        if (callback != null) {
            linkEventCallbacks.register(callback);
        }
    }

    public void callbackAppIdUpdated(final int appId) {
        // eventIntent returns null when KwaiLinkGlobal has no context yet; the event is then
        // dropped, since neither a callback nor a broadcast reached anyone.
        if (!notifyCallbacks(cb -> cb.onLinkEventAppIdUpdated(appId))) {
            Intent intent = eventIntent("com.kwai.chat.kwailink.ACTION_APPID_UPDATE");
            if (intent != null) {
                intent.putExtra("extra_data", appId);
                send(intent);
            }
        }
    }

    public void callbackSessionManagerStateChanged(final int oldState, final int newState) {
        if (!notifyCallbacks(cb -> cb.onLinkEventConnectStateChanged(oldState, newState))) {
            Intent intent = eventIntent("com.kwai.chat.kwailink.ACTION_SESSION_MANAGER_STATE_CHANGED");
            if (intent != null) {
                intent.putExtra("extra_old_state", oldState);
                intent.putExtra("extra_new_state", newState);
                send(intent);
            }
        }
    }

    public void callbackGetServiceToken() {
        // send accepts the null that eventIntent gives before init, so these events need no null
        // check here.
        if (!notifyCallbacks(ILinkEventCallback::onLinkEventGetServiceToken)) {
            send(eventIntent("com.kwai.chat.kwailink.ACTION_GET_SERVICE_TOKEN"));
        }
    }

    public void callbackInvalidServiceToken() {
        if (!notifyCallbacks(ILinkEventCallback::onLinkEventInvalidServiceToken)) {
            send(eventIntent("com.kwai.chat.kwailink.ACTION_INVALID_SERVICE_TOKEN"));
        }
    }

    public void callbackInvalidPacket() {
        if (!notifyCallbacks(ILinkEventCallback::onLinkEventInvalidPacket)) {
            send(eventIntent("com.kwai.chat.kwailink.ACTION_INVALID_PACKET"));
        }
    }

    public void callbackRelogin(final int code, final String msg) {
        if (!notifyCallbacks(cb -> cb.onLinkEventRelogin(code, msg))) {
            Intent intent = eventIntent("com.kwai.chat.kwailink.ACTION_RELOGIN");
            if (intent != null) {
                intent.putExtra("extra_code", code);
                intent.putExtra("extra_msg", msg);
                send(intent);
            }
        }
    }

    /** The client's receiver has no broadcast for this one, so only the callbacks hear it. */
    public void callbackIgnoreActionDueToLogoff() {
        // The result is ignored because there is no broadcast to fall back on.
        notifyCallbacks(ILinkEventCallback::onLinkEventIgnoreActionDueToLogoff);
    }

    private interface Call {
        void on(ILinkEventCallback callback) throws RemoteException;
    }

    /** Returns whether at least one registered callback took the event. */
    private boolean notifyCallbacks(Call call) {
        boolean delivered = false;
        // RemoteCallbackList throws IllegalStateException if beginBroadcast is called while
        // another broadcast is open, so events raised on two threads must take turns on this lock.
        synchronized (linkEventCallbacks) {
            int n = linkEventCallbacks.beginBroadcast();
            try {
                for (int i = 0; i < n; i++) {
                    try {
                        // One failing client does not stop the others; with three callbacks of
                        // which two throw RemoteException, the third still gets the event,
                        // delivered ends true and no broadcast is sent.
                        call.on(linkEventCallbacks.getBroadcastItem(i));
                        delivered = true;
                    } catch (RemoteException e) {
                        KwaiLinkLog.e(TAG, "link event callback failed " + e.getMessage());
                    }
                }
            } finally {
                // Must run even if a call throws something other than RemoteException, or the next
                // beginBroadcast would find the broadcast still open.
                linkEventCallbacks.finishBroadcast();
            }
        }
        return delivered;
    }

    /** The event broadcast for the client's receiver, or null before KwaiLinkGlobal.init. */
    private static Intent eventIntent(String action) {
        Context context = KwaiLinkGlobal.getContext();
        if (context == null) {
            return null;
        }
        Intent intent = new Intent(action);
        // Naming the receiver class in the app's own package makes this an explicit broadcast that
        // only that receiver gets.
        intent.setClassName(context.getPackageName(), KwaiLinkNotifyClientBroadcastReceiver.class.getName());
        // Time since boot, not wall-clock time, so the receiver can measure the delay with its own
        // elapsedRealtime even if the user changes the clock.
        intent.putExtra("extra_act_time", SystemClock.elapsedRealtime());
        return intent;
    }

    private static void send(Intent intent) {
        if (intent != null) {
            // Any non-null intent was built by eventIntent, which had a context, so this read of
            // the context is not null.
            KwaiLinkGlobal.getContext().sendBroadcast(intent);
        }
    }
}
