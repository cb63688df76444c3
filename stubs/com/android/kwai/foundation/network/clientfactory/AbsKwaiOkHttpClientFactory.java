// Stand-in for the vendor RPC network kit: builds the OkHttp client RPC services use; interceptors
// added with addGlobalInterceptor go into every client built afterwards.
package com.android.kwai.foundation.network.clientfactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public abstract class AbsKwaiOkHttpClientFactory {
    private static final List<Interceptor> GLOBAL_INTERCEPTORS = new CopyOnWriteArrayList<>();

    public static void addGlobalInterceptor(Interceptor interceptor) {
        GLOBAL_INTERCEPTORS.add(interceptor);
    }

    public abstract OkHttpClient.Builder newOkHttpClientBuilder();

    public OkHttpClient create() {
        OkHttpClient.Builder builder = newOkHttpClientBuilder();
        for (Interceptor interceptor : GLOBAL_INTERCEPTORS) {
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }
}
