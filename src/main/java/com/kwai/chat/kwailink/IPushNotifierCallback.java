package com.kwai.chat.kwailink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The link service hands the client each push notice through this, as the notice's text. Written as a plain interface; the client's callback extends {@link Stub}.
 */
public interface IPushNotifierCallback extends IInterface {

    void onPushNotifier(String data) throws RemoteException;

    /** Base of the client's callback binder. */
    abstract class Stub extends Binder implements IPushNotifierCallback {
        public static final String DESCRIPTOR = "com.kwai.chat.kwailink.IPushNotifierCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPushNotifierCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IPushNotifierCallback ? (IPushNotifierCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
