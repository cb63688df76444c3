// Stand-in for the vendor RPC network kit's service interface: RPC interfaces extend it and are
// turned into HTTP calls by KwaiRpcServiceFactory.newRpcService.
package com.android.kwai.foundation.network;

import android.content.Context;

import com.android.kwai.foundation.network.clientfactory.AbsKwaiOkHttpClientFactory;
import com.android.kwai.foundation.network.core.KwaiRpcServiceFactory;

public interface IRpcService {

    class Factory {
        public static KwaiRpcServiceFactory newFactory(Context context) {
            return new KwaiRpcServiceFactory(context);
        }

        public static KwaiRpcServiceFactory newFactory(Context context, AbsKwaiOkHttpClientFactory clientFactory) {
            return new KwaiRpcServiceFactory(context, clientFactory);
        }
    }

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
