/*
 * Holds a single OkHttpClient for downloads, with a NetLogEventListener factory tagged "unknown"
 * and 20-second connect, write and read timeouts.
 */
package app.net.client2

import app.network.log.NetLogEventListener
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * 下载专用的 OkHttpClient，单独设置了超时时间
 */
object DownloadClientHolder {

    /**
     * Kotlin's default lazy is synchronized, so the client is built once, on first read, even when
     * first reads happen concurrently.
     */
    val downloadClient: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
        builder.eventListenerFactory(NetLogEventListener.Factory("unknown"))
        builder.connectTimeout(20000L, TimeUnit.MILLISECONDS)
        builder.writeTimeout(20000L, TimeUnit.MILLISECONDS)
        builder.readTimeout(20000L, TimeUnit.MILLISECONDS)
        builder.build()
    }
}
