/*
 * Lets the host manager's optional request hook replace each outgoing request before it proceeds.
 * With no router, no hook or a null result, the original request is used.
 */
package com.kwai.mv.network.interceptor

import app.hosts.HostManager
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class TestHookInterceptor(private val mRouter: HostManager?) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        var request = chain.request()
        try {
            if (mRouter != null) {
                request = mRouter.requestInterceptor?.interceptRequest(request) ?: request
            }
        } catch (e: Exception) {
            // If the hook throws, the request it was given still goes out unmodified.
            e.printStackTrace()
        }

        return chain.proceed(request)

    }
}
