package com.velbeno.retrofit.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends a request body of known length with a Content-Length header instead of chunked transfer
 * encoding.
 */
class ContentLengthInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body() ?: return chain.proceed(request)
        val length = body.contentLength()
        if (length < 0) return chain.proceed(request)
        return chain.proceed(
            request.newBuilder()
                .header("Content-Length", length.toString())
                .removeHeader("Transfer-Encoding")
                .build()
        )
    }
}
