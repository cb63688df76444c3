/*
 * Binder callback object that receives link events from the remote service and passes each one to
 * every registered LinkEventListener. Listeners are kept in a HashSet, so adding one that is
 * already present or null changes nothing. Each event method locks the set, walks it, and calls
 * the same-named listener method with the same arguments. Because the lock is held during the
 * calls, a listener that blocks delays both other events and new registrations.
 */
package com.kwai.chat.kwailink.client.internal;

import android.os.RemoteException;

import com.kwai.chat.kwailink.ILinkEventCallback;
import com.kwai.chat.kwailink.client.LinkEventListener;

import java.util.HashSet;
import java.util.Iterator;

public class ClientLinkEventCallback extends ILinkEventCallback.Stub {

    /**
     * Guarded by its own monitor in every method. The receiving side reads it from binder threads
     * while the client may add listeners concurrently.
     */
    public final HashSet<LinkEventListener> mSet = new HashSet<>();

    /**
     * A null listener is accepted and just leaves the set empty.
     */
    public ClientLinkEventCallback(LinkEventListener listener) {
        super();
        addListener(listener);
    }

    public void addListener(LinkEventListener listener) {
        if (listener != null) {
            synchronized (mSet) {
                mSet.add(listener);
            }
        }
    }

    @Override
    public void onLinkEventAppIdUpdated(int reason) throws RemoteException {
        // An exception thrown by one listener stops the loop, so later listeners miss this event
        // and it propagates back into the binder call.
        synchronized (mSet) {
            Iterator<LinkEventListener> iterator = mSet.iterator();
            while (iterator.hasNext()) {
                LinkEventListener listener = iterator.next();
                listener.onLinkEventAppIdUpdated(reason);
            }
        }
    }

    @Override
    public void onLinkEventConnectStateChanged(int oldState, int newState) throws RemoteException {
        synchronized (mSet) {
            Iterator<LinkEventListener> iterator = mSet.iterator();
            while (iterator.hasNext()) {
                LinkEventListener listener = iterator.next();
                listener.onLinkEventConnectStateChanged(oldState, newState);
            }
        }
    }

    @Override
    public void onLinkEventGetServiceToken() throws RemoteException {
        synchronized (mSet) {
            Iterator<LinkEventListener> iterator = mSet.iterator();
            while (iterator.hasNext()) {
                LinkEventListener listener = iterator.next();
                listener.onLinkEventGetServiceToken();
            }
        }
    }

    @Override
    public void onLinkEventIgnoreActionDueToLogoff() throws RemoteException {
        synchronized (mSet) {
            Iterator<LinkEventListener> iterator = mSet.iterator();
            while (iterator.hasNext()) {
                LinkEventListener listener = iterator.next();
                listener.onLinkEventIgnoreActionDueToLogoff();
            }
        }
    }

    @Override
    public void onLinkEventInvalidPacket() throws RemoteException {
        synchronized (mSet) {
            Iterator<LinkEventListener> iterator = mSet.iterator();
            while (iterator.hasNext()) {
                LinkEventListener listener = iterator.next();
                listener.onLinkEventInvalidPacket();
            }
        }
    }

    @Override
    public void onLinkEventInvalidServiceToken() throws RemoteException {
        synchronized (mSet) {
            Iterator<LinkEventListener> iterator = mSet.iterator();
            while (iterator.hasNext()) {
                LinkEventListener listener = iterator.next();
                listener.onLinkEventInvalidServiceToken();
            }
        }
    }

    @Override
    public void onLinkEventRelogin(int code, String msg) throws RemoteException {
        synchronized (mSet) {
            Iterator<LinkEventListener> iterator = mSet.iterator();
            while (iterator.hasNext()) {
                LinkEventListener listener = iterator.next();
                listener.onLinkEventRelogin(code, msg);
            }
        }
    }
}
