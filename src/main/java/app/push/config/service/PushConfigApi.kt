/*
 * Declares the RPC endpoint for push config: a GET on rest/push/pull/config, relative to the base
 * URL the service is built with, with the reply handed to the callback.
 */
package app.push.config.service

import app.push.config.response.PushConfigResponse
import com.android.kwai.foundation.network.IRpcService
import com.android.kwai.foundation.network.ThreadType
import com.android.kwai.foundation.network.core.ICancelFeature
import com.android.kwai.foundation.network.core.annotation.CallThreadType
import com.android.kwai.foundation.network.core.annotation.LogicRecognize
import com.android.kwai.foundation.network.core.annotation.Path
import com.android.kwai.foundation.network.core.annotation.method.Get
import com.kwai.xyz.push.core.network.PushNetLogicRecognize

/**
 * 拉取推送配置的 API
 */
@Path("rest/push/pull/")
interface PushConfigApi : IRpcService {
    @Path("config")
    @Get
    @LogicRecognize(
        PushNetLogicRecognize::class
    )
    /**
     * CallThreadType makes the callback run on a worker thread. The returned ICancelFeature, which
     * may be null, lets the caller cancel the call.
     */
    fun fetchConfig(
        @CallThreadType(value = ThreadType.WorkThread) callback: IRpcService.CallbackAdapter<PushConfigResponse?>?
    ): ICancelFeature?
}
