package app.push.feedback

import app.startup.PushConfig2
import com.android.kwai.foundation.network.KwaiRpcService
import com.kwai.xyz.push.core.GalroRen

internal object FeedbackServiceHolder {

    val service: FeedbackService
        get() = serviceLazy

    /**
     * Created once on first use; prepare() runs before the factory, and the cast throws unless
     * GalroRen.initConfig is a PushConfig2.
     */
    private val serviceLazy by lazy {
        (GalroRen.initConfig as PushConfig2).prepare()
        val rpcService: FeedbackService = KwaiRpcService.Factory.newFactory(GalroRen.globalContext)
            .newRpcService(
                FeedbackService::class.java,
                "http://push-api.example/"
            ) as FeedbackService
        rpcService
    }

}
