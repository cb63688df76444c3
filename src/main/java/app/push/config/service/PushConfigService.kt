package app.push.config.service

import app.startup.PushConfig2
import com.android.kwai.foundation.network.KwaiRpcService
import com.kwai.xyz.push.core.GalroRen

object PushConfigService {
    /**
     * Built once, on first access. The cast throws if initConfig is not a PushConfig2.
     */
    val service: PushConfigApi by lazy {
        val pushConfig = GalroRen.initConfig as PushConfig2
        pushConfig.getServerHost()
        val factory = KwaiRpcService.Factory.newFactory(GalroRen.globalContext)
        factory.newRpcService(
            PushConfigApi::class.java,
            "http://pengine.example/"
        ) as PushConfigApi
    }
}
