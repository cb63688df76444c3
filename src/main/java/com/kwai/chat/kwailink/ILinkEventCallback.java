package com.kwai.chat.kwailink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The link service tells the client about link events through this: token, packet, app id, connect state, relogin. Written as a plain interface; the client's callback extends {@link Stub}.
 */
public interface ILinkEventCallback extends IInterface {

    void onLinkEventGetServiceToken() throws RemoteException;

    void onLinkEventInvalidServiceToken() throws RemoteException;

    void onLinkEventInvalidPacket() throws RemoteException;

    void onLinkEventAppIdUpdated(int newAppId) throws RemoteException;

    void onLinkEventConnectStateChanged(int oldState, int newState) throws RemoteException;

    void onLinkEventIgnoreActionDueToLogoff() throws RemoteException;

    void onLinkEventRelogin(int reason, String reloginToken) throws RemoteException;

    /** Base of the client's callback binder. */
    abstract class Stub extends Binder implements ILinkEventCallback {
        public static final String DESCRIPTOR = "com.kwai.chat.kwailink.ILinkEventCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILinkEventCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ILinkEventCallback ? (ILinkEventCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
