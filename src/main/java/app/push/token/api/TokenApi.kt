/*
 * Declares the token endpoints as an annotated RPC interface. upload posts a token with its
 * channel number, unbind posts a user id, and both hand their result to a callback annotated to
 * run on a worker thread.
 */
package app.push.token.api

import app.push.response.PushStringResponse
import com.android.kwai.foundation.network.IRpcService
import com.android.kwai.foundation.network.ThreadType
import com.android.kwai.foundation.network.core.ICancelFeature
import com.android.kwai.foundation.network.core.annotation.BodyParameter
import com.android.kwai.foundation.network.core.annotation.CallThreadType
import com.android.kwai.foundation.network.core.annotation.LogicRecognize
import com.android.kwai.foundation.network.core.annotation.Path
import com.android.kwai.foundation.network.core.annotation.method.Post
import com.kwai.xyz.push.core.network.PushNetLogicRecognize

@Path(value = "rest/push/token/")
interface TokenApi : IRpcService {

    @LogicRecognize(PushNetLogicRecognize::class)
    @Path(value = "upload")
    @Post
    fun upload(
        @BodyParameter("token") token: String?,
        @BodyParameter("channel") channel: Int,
        @CallThreadType(ThreadType.WorkThread) registerCallback: IRpcService.CallbackAdapter<PushStringResponse>?
    ): ICancelFeature?

    @LogicRecognize(PushNetLogicRecognize::class)
    @Path(value = "unbind")
    @Post
    fun unbind(
        @BodyParameter("userId") userId: Long,
        @CallThreadType(ThreadType.WorkThread) unbindCallback: IRpcService.CallbackAdapter<PushStringResponse>
    ): ICancelFeature?
}
