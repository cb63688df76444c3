package com.kwai.chat.kwailink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.kwai.chat.kwailink.data.PacketData;

/**
 * The link service reports the result of one up packet through this. Written as a plain interface; the client's callback extends {@link Stub}.
 */
public interface ISendPacketCallback extends IInterface {

    void onResponse(PacketData data) throws RemoteException;

    void onFailed(int errorCode, String errorMsg) throws RemoteException;

    /** Base of the client's callback binder. */
    abstract class Stub extends Binder implements ISendPacketCallback {
        public static final String DESCRIPTOR = "com.kwai.chat.kwailink.ISendPacketCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISendPacketCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISendPacketCallback ? (ISendPacketCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
