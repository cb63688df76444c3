/*
 * Holds three lazily built OkHttpClients for API, log and upload traffic, each made once by a
 * private ClientFactory keyed by a type constant. All start from newClientBuilder, which applies
 * one timeout to connect, read and write and adds the shared interceptor chain. The API client
 * uses 15 seconds plus an event listener, the other two use 60.
 */
package app.mv.util

import app.network.log.NetLogEventListener
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.kwai.mv.network.interceptor.RouterInterceptor
import com.kwai.mv.network.interceptor.TestHookInterceptor
import com.velbeno.retrofit.interceptor.ContentLengthInterceptor
import com.velbeno.retrofit.interceptor.HeaderInterceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object HttpClients {

    /**
     * by lazy is synchronized by default, so concurrent first reads still build only one client.
     */
    val apiOkHttpClient: OkHttpClient by lazy { ClientFactory.apiFactory.create() }

    val logOkHttpClient: OkHttpClient by lazy { ClientFactory.logFactory.create() }

    val uploadOkHttpClient: OkHttpClient by lazy { ClientFactory.uploadFactory.create() }

    private class ClientFactory private constructor(private val type: Int) {

        companion object {
            val apiFactory = ClientFactory(apiType)
            val logFactory = ClientFactory(logType)
            val uploadFactory = ClientFactory(uploadType)

            private const val apiType = 0
            private const val logType = 1
            private const val uploadType = 2
        }

        fun create(): OkHttpClient {
            return when (type) {
                apiType -> {
                    val apiClientBuilder = newClientBuilder(15)
                    apiClientBuilder.eventListenerFactory(NetLogEventListener.Factory("api"))
                    return apiClientBuilder.build()
                }
                logType -> {
                    newClientBuilder(60).build()
                }
                uploadType -> {
                    newClientBuilder(60).build()
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }
    }

    /**
     * Reads NetworkConfig.headerParams and ApiServiceHolder.service, so NetworkConfig must be
     * filled in before the first client is built.
     */
    fun newClientBuilder(timeout: Long): OkHttpClient.Builder {
        val headerParams = NetworkConfig.headerParams
        return OkHttpClient.Builder().apply {
            connectTimeout(timeout, TimeUnit.SECONDS)
            readTimeout(timeout, TimeUnit.SECONDS)
            writeTimeout(timeout, TimeUnit.SECONDS)
            // Application interceptors run in the order added, so Stetho, as a network
            // interceptor, sees each request after all four have run.
            addInterceptor(TestHookInterceptor(ApiServiceHolder.service))
            addInterceptor(RouterInterceptor(ApiServiceHolder.service))
            addInterceptor(HeaderInterceptor(headerParams))
            addInterceptor(ContentLengthInterceptor())
            addNetworkInterceptor(StethoInterceptor())
        }
    }
}
