/*
 * Lazily builds the TokenApi client on first access, after calling prepareNetwork() on the
 * PushConfig2 init config.
 */
package app.push.token.api

import app.startup.PushConfig2
import com.android.kwai.foundation.network.KwaiRpcService
import com.kwai.xyz.push.core.GalroRen

val PushTokenRegisterService: TokenApi by lazy {
    (GalroRen.initConfig as PushConfig2).prepareNetwork()
    KwaiRpcService.Factory.newFactory(GalroRen.globalContext).newRpcService(TokenApi::class.java, "https://push-api.example/") as TokenApi
}
