// Stand-in for Google Play services' com.google.android.gms.dynamic.IObjectWrapper (play-services-basement,
// not on Maven Central): the binder interface and its Stub.asInterface, which CommonUtils.readInterface calls.
package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

public interface IObjectWrapper extends IInterface {

    /** Binder side of the interface. */
    abstract class Stub extends android.os.Binder implements IObjectWrapper {
        static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

        /** The local object when the binder lives in this process, else a proxy over the binder; null for null. */
        public static IObjectWrapper asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IObjectWrapper) {
                return (IObjectWrapper) local;
            }
            return () -> binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
