/*
 * Declares the RPC that posts push message log records as a JSON body with the fields messages,
 * action and reason. KwaiRpcService builds the implementation from these annotations, under the
 * interface path rest/push/feedback/ plus log. The outcome goes to the optional callback as a
 * PushStringResponse, and the nullable ICancelFeature return is the handle for the request.
 */
package app.push.feedback

import app.push.response.PushStringResponse
import com.android.kwai.foundation.network.IRpcService
import com.android.kwai.foundation.network.core.ICancelFeature
import com.android.kwai.foundation.network.core.annotation.BodyParameter
import com.android.kwai.foundation.network.core.annotation.LogicRecognize
import com.android.kwai.foundation.network.core.annotation.Path
import com.android.kwai.foundation.network.core.annotation.Serializer
import com.android.kwai.foundation.network.core.annotation.method.Post
import com.android.kwai.foundation.network.core.serializers.JsonSerializer
import com.kwai.xyz.push.core.logger.service.bean.XMessageLogInfo
import com.kwai.xyz.push.core.network.PushNetLogicRecognize

@Path("rest/push/feedback/")
interface FeedbackService : IRpcService {

    /**
     * 上报推送消息日志
     */
    @LogicRecognize(PushNetLogicRecognize::class)
    @Path("log")
    @Serializer(JsonSerializer::class)
    @Post
    fun sendFeedback(
        @BodyParameter("messages") messages: Array<XMessageLogInfo>,
        @BodyParameter("action") action: String?,
        @BodyParameter("reason") reason: String?,
        callback: IRpcService.CallbackAdapter<PushStringResponse>?
    ): ICancelFeature?
}
