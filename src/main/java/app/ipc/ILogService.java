/*
 * Defines a binder call, log(String), with its service side and its caller side. Stub.asInterface
 * turns an IBinder into an ILogService. Across processes, the Proxy writes the interface token and
 * the string into a Parcel and transacts. The Stub checks the token in onTransact, reads the
 * string and runs its own log(). DESCRIPTOR and TRANSACTION_log must match on both sides.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The log service's IPC interface: one call that hands a line of log text to the service.
 * Stub is the service side, Stub.asInterface gives callers a proxy (or the local object when the
 * service runs in the caller's process).
 */
public interface ILogService extends IInterface {

    void log(String log) throws RemoteException;

    abstract class Stub extends Binder implements ILogService {
        static final String DESCRIPTOR = "app.ipc.ILogService";
        /**
         * This is the lowest code free for user calls; the proxy and onTransact dispatch on this
         * same value.
         */
        static final int TRANSACTION_log = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILogService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from the caller's own process gives back the Stub itself, so calls skip
            // parceling.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ILogService) {
                return (ILogService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The system asks for the interface name with this code; the reply is the descriptor.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_log) {
                // A token other than DESCRIPTOR throws SecurityException, so a parcel meant for
                // another interface is never read as a log line.
                data.enforceInterface(DESCRIPTOR);
                log(data.readString());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /** Sends each call across the binder to the service's Stub. */
        static final class Proxy implements ILogService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void log(String log) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(log);
                    remote.transact(TRANSACTION_log, data, reply, 0);
                    // An exception that the service wrote into the reply is thrown again here, on
                    // the caller's side.
                    reply.readException();
                } finally {
                    // Both parcels go back to their pool even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
