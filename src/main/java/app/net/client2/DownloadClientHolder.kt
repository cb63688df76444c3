package app.net.client2

import app.network.log.NetLogEventListener
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * 下载专用的 OkHttpClient，单独设置了超时时间
 */
object DownloadClientHolder {

    /**
     * Built once on first access; each of the three builder calls takes 20000 ms, i.e. 20 s.
     */
    val downloadClient: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
        builder.a(NetLogEventListener.Factory("unknown"))
        builder.a(20000L, TimeUnit.MILLISECONDS)
        builder.c(20000L, TimeUnit.MILLISECONDS)
        builder.b(20000L, TimeUnit.MILLISECONDS)
        OkHttpClient(builder)
    }
}
