/*
 * Rewrites the headers of each outgoing OkHttp request to declare a gzip content type and encoding
 * and to ask for a keep-alive connection. It then hands the rebuilt request on down the chain.
 */
package com.drabelia.log.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

// Sends every request as a gzip-encoded body over a keep-alive connection.
public final class GzipHeadersInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder newRequest = request.newBuilder();
        // header() replaces any value of the same name, so a caller's own Content-Type is
        // overwritten rather than duplicated.
        newRequest.header("Content-Type", "application/gzip");
        newRequest.header("Content-Encoding", "gzip");
        newRequest.header("connection", "Keep-Alive");
        // Reapplies the original method and body, which pass through unchanged.
        newRequest.method(request.method(), request.body());
        return chain.proceed(newRequest.build());
    }
}
