package com.velbeno.retrofit.interceptor

import app.http.adapter.Reusable
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Puts the app's common headers on every request. The headers are read from [headerParams] for
 * each request and it may change them (processHeaders) before they are set.
 */
class HeaderInterceptor(private val headerParams: Reusable.ReusableMarker) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val headers = HashMap<String, String>(headerParams.headers ?: emptyMap())
        headerParams.processHeaders(headers)
        val builder = chain.request().newBuilder()
        for ((name, value) in headers) {
            builder.header(name, value)
        }
        return chain.proceed(builder.build())
    }
}
