package com.kwai.chat.kwailink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.kwai.chat.kwailink.data.PacketData;

import java.util.List;

/**
 * The link service hands the client its down packets through this, a batch at a time. Written as a plain interface; the client's callback extends {@link Stub}.
 */
public interface IPacketReceiveCallback extends IInterface {

    void onReceive(List<PacketData> list) throws RemoteException;

    /** Base of the client's callback binder. */
    abstract class Stub extends Binder implements IPacketReceiveCallback {
        public static final String DESCRIPTOR = "com.kwai.chat.kwailink.IPacketReceiveCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPacketReceiveCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IPacketReceiveCallback ? (IPacketReceiveCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
