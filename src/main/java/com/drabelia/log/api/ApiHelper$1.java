package com.drabelia.log.api;

import d0.a0_2;
import d0.c0_2;
import d0.u_2;

// Sends every request as a gzip-encoded body over a keep-alive connection.
public final class ApiHelper$1 implements u_2 {
    @Override
    public c0_2 intercept(u_2.a chain) {
        // The incoming request is rebuilt with these headers, and only the rebuilt one continues
        // down the chain.
        a0_2 request = chain.request();
        a0_2.a newRequest = request.c();
        newRequest.c.c("Content-Type", "application/gzip");
        newRequest.c.c("Content-Encoding", "gzip");
        newRequest.c.c("connection", "Keep-Alive");
        newRequest.a(request.b_4, request.d_3);
        return chain.proceed(newRequest.a());
    }
}
