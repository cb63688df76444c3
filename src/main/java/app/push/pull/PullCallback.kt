/*
 * Handles the result of a pull request. A non-empty message list is handed to
 * PushProcessor.receivePushes tagged as PULL. An empty list only logs an error, and a failed
 * request is reported as NETWORK_ERROR.
 */
package app.push.pull

import app.push.fallback.PushProcessor
import app.push.intercept.PushTechLogger
import app.push.log.DebugLogger
import app.push.model.PushChannel
import app.push.model.TechStatus
import app.push.pull.api.response.PullResponse
import com.android.kwai.foundation.network.IRpcService

class PullCallback : IRpcService.CallbackAdapter<PullResponse>() {

    override fun onSuccess(response: PullResponse?) {
        DebugLogger.logDebug("PushPullManager", "onSuccess() called with: response = [ $response ]")
        val messages = response?.data?.messages
        // A null response, null data, a null list and an empty list all take the else branch.
        if (messages?.isNotEmpty() == true) {
            PushProcessor.receivePushes(messages, PushChannel.PULL)
        } else {
            DebugLogger.logError("PushPullManager", "onSuccess: pulled messages is empty")
        }
    }

    override fun onFailure(e: Exception, response: PullResponse?) {
        DebugLogger.logError("PushPullManager", "onFailure: ", e)
        //上报下行失败
        PushTechLogger.logTechStatus(TechStatus.NETWORK_ERROR, "pull failed")
    }
}
