// Stand-in for the vendor RPC network kit: handle returned by an RPC call that cancels it.
package com.android.kwai.foundation.network.core;

public interface ICancelFeature {
    void cancel();
}
