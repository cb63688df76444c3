/*
 * OkHttp interceptor that redirects each routed request to the host currently chosen for its host
 * type and reports failures back to that type. intercept finds the type from the URL host and
 * swaps in the current host, and performRequest then proceeds. Any exception, including the one
 * raised here for a non-2xx response, records a failure and saves the host state to the router's
 * preferences, then is rethrown.
 */
package com.kwai.mv.network.interceptor

import android.util.Log
import app.hosts.HostManager
import app.hosts.HostType
import app.profile.album.MiscUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class RouterInterceptor(private val mRouter: HostManager?) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // A null type means the host is not routed, so the request goes out unchanged and no
        // failure is reported.
        val type = MiscUtils.findHostByUrl(request.url().host())
        if (type != null) {
            request = replaceHost(request, type)
        }

        return performRequest(chain, request, type)
    }

    @Throws(IOException::class)
    private fun performRequest(chain: Interceptor.Chain, request: Request, type: HostType?): Response {
        try {
            val response = chain.proceed(request)
            if (!response.isSuccessful) {
                // A non-2xx status is turned into an IOException, so it follows the same failure
                // path as a network error; closing the response first lets the call end (callFailed).
                response.close()
                throw IOException("${response.code()}, ${response.message()}")
            }

            return response
        } catch (e: Exception) {
            if (mRouter != null && type != null) {
                // The failure is reported against the host of the rewritten request, not the host
                // it started with.
                type.impl.reportFailure(request.url().host())
                type.impl.save(mRouter.preferences)
            }

            throw e
        }
    }

    private fun replaceHost(request: Request, type: HostType): Request {
        var host: String? = null
        if (mRouter != null) {
            host = type.impl.currentHost()
        }

        // Null when there is no router or the type has no current host; the original request is
        // sent as is.
        if (host == null) {
            Log.w(TAG, "fail to replace host. url: " + request.url() + ", type: " + type)
            return request
        }

        // Only the host changes; scheme, port, path and query are kept.
        val builder = request.url().newBuilder()
        builder.host(host)

        val requestBuilder = request.newBuilder()
        requestBuilder.url(builder.build())

        return requestBuilder.build()
    }

    companion object {

        const val TAG = "RouterInterceptor"
    }
}
