/*
 * Builds the PullApi client lazily on first access, after calling prepareNetwork() on the init
 * config, which must be a PushConfig2.
 */
package app.push.pull.api

import app.startup.PushConfig2
import com.android.kwai.foundation.network.KwaiRpcService
import com.kwai.xyz.push.core.GalroRen

val PushPullService: PullApi by lazy {
    (GalroRen.initConfig as PushConfig2).prepareNetwork()
    KwaiRpcService.Factory.newFactory(GalroRen.globalContext).newRpcService(PullApi::class.java, "https://push-api.example/") as PullApi
}
