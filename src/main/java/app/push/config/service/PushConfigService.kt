package app.push.config.service

import app.startup.PushConfig2
import com.android.kwai.foundation.network.KwaiRpcService
import com.kwai.xyz.push.core.GalroRen
import okhttp3.HttpUrl

object PushConfigService {
    /**
     * Built once, on first access. The cast throws if initConfig is not a PushConfig2.
     */
    val service: PushConfigApi by lazy {
        val pushConfig = GalroRen.initConfig as PushConfig2
        // The server the app configures (a base URL, of which the root is taken, as the API path
        // starts there, or a bare host), else the built-in push engine host.
        val host = pushConfig.getServerHost()
        val baseUrl = if (host.isNullOrEmpty()) "http://pengine.example/"
            else HttpUrl.parse(host)?.resolve("/")?.toString() ?: "http://$host/"
        val factory = KwaiRpcService.Factory.newFactory(GalroRen.globalContext)
        factory.newRpcService(
            PushConfigApi::class.java,
            baseUrl
        ) as PushConfigApi
    }
}
