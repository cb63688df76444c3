package com.kwai.xyz.push.core.network

import app.push.log.AppInfoUtils
import com.kwai.xyz.push.core.GalroRen
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the push server who asks: on requests under rest/push/ it adds the platform, the app's
 * package and, while a user is signed in, the user's id. Other requests pass unchanged.
 */
class PushHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!request.url().encodedPath().contains("/rest/push/")) {
            return chain.proceed(request)
        }
        val builder = request.newBuilder()
            .header("X-Push-Platform", "ANDROID")
            .header("X-Push-App", AppInfoUtils.packageName)
        val config = GalroRen.initConfig
        if (config.isLoggedIn()) {
            builder.header("X-Push-User", config.getCurrentUserId().toString())
        }
        return chain.proceed(builder.build())
    }
}
