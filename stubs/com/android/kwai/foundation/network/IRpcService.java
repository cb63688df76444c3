// Stand-in for the vendor RPC network kit's service interface: RPC interfaces extend it and are
// turned into HTTP calls by the factory KwaiRpcService.Factory makes.
package com.android.kwai.foundation.network;

/** The factory is KwaiRpcService's; this adds the callback adapter the push services take. */
public interface IRpcService extends KwaiRpcService {

    /** Callback with empty defaults; the parsed result type is its type argument. */
    abstract class CallbackAdapter<T> implements KwaiRpcService.Callback<T> {
        @Override
        public void onSuccess(T result) {
        }

        @Override
        public void onFailure(Exception e, T result) {
        }

        @Override
        public void onComplete(boolean mainThreadCallback) {
        }
    }
}
