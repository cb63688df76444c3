package com.kwai.xyz.push.core.network

import app.push.log.DebugLogger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Debug builds only: logs each push server request and its answer (status and time taken) to the
 * push loggers. Requests outside rest/push/ are not logged.
 */
class XPushLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!request.url().encodedPath().contains("/rest/push/")) {
            return chain.proceed(request)
        }
        DebugLogger.logDebug(TAG, "--> ${request.method()} ${request.url()}")
        val start = System.nanoTime()
        try {
            val response = chain.proceed(request)
            val tookMs = (System.nanoTime() - start) / 1_000_000
            DebugLogger.logDebug(TAG, "<-- ${response.code()} ${request.url()} (${tookMs}ms)")
            return response
        } catch (e: Exception) {
            DebugLogger.logError(TAG, "<-- HTTP FAILED: ${request.url()}", e)
            throw e
        }
    }

    private companion object {
        const val TAG = "XPushLogInterceptor"
    }
}
