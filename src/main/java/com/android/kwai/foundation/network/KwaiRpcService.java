package com.android.kwai.foundation.network;

import android.content.Context;

import com.android.kwai.foundation.network.clientfactory.AbsKwaiOkHttpClientFactory;
import com.android.kwai.foundation.network.core.KwaiRpcServiceFactory;

import androidx.annotation.NonNull;

/**
 * Kwai RPC service interface for executing net request and get result
 */
public interface KwaiRpcService {

    /**
     * Two entry points: the second passes a caller-supplied OkHttp client factory, and the first
     * takes only a context.
     */
    class Factory {

        public static KwaiRpcServiceFactory newFactory(Context context) {
            return new KwaiRpcServiceFactory(context);
        }

        /**
         * Use this overload to control how the underlying OkHttp client is built.
         */
        public static KwaiRpcServiceFactory newFactory(Context context, AbsKwaiOkHttpClientFactory kwaiOkHttpClientFactory) {
            return new KwaiRpcServiceFactory(context, kwaiOkHttpClientFactory);
        }

    }

    /**
     * Net request callback
     *
     * @param <RESULT_BEAN> result bean type
     */
    interface Callback<RESULT_BEAN> {

        /**
         * Success result callback
         *
         * @param result Success result
         */
        void onSuccess(RESULT_BEAN result);

        /**
         * Failure result callback
         *
         * @param e      Exception
         * @param result Result
         */
        void onFailure(@NonNull Exception e, RESULT_BEAN result);

        /**
         * Net request complete callback
         */
        void onComplete(boolean mainThreadCallback);

    }

}
