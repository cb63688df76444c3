/*
 * Declares the pull endpoint as an annotated RPC interface, where the interface @Path and the
 * method @Path together address the list request, sent as a GET.
 */
package app.push.pull.api

import com.android.kwai.foundation.network.ThreadType
import com.android.kwai.foundation.network.IRpcService
import com.android.kwai.foundation.network.core.ICancelFeature
import com.android.kwai.foundation.network.core.annotation.CallThreadType
import com.android.kwai.foundation.network.core.annotation.LogicRecognize
import com.android.kwai.foundation.network.core.annotation.Path
import com.android.kwai.foundation.network.core.annotation.method.Get
import com.kwai.xyz.push.core.network.PushNetLogicRecognize
import app.push.pull.api.response.PullResponse

@Path(value = "rest/push/pull/")
interface PullApi : IRpcService {

    @LogicRecognize(PushNetLogicRecognize::class)
    @Get
    @Path(value = "list")
    fun listMessages(@CallThreadType(ThreadType.WorkThread) pullCallback: IRpcService.CallbackAdapter<PullResponse>): ICancelFeature
}
