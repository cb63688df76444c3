/*
 * Receives the outcome of an unbind request. Success is only logged, while a failure is logged and
 * reported to PushTechLogger as NETWORK_ERROR with the message "unbind failed".
 */
package app.push.token

import app.push.intercept.PushTechLogger
import app.push.log.DebugLogger
import app.push.model.TechStatus
import app.push.response.PushStringResponse
import com.android.kwai.foundation.network.IRpcService

class UnbindCallback : IRpcService.CallbackAdapter<PushStringResponse>(){

    override fun onSuccess(response: PushStringResponse?) {
        DebugLogger.logDebug("PushTokenManager", "onSuccess() called with: var1 = [ $response ]")
    }

    override fun onFailure(e: Exception, response: PushStringResponse?) {
        DebugLogger.logError("PushTokenManager", "onFailure: ", e)
        PushTechLogger.logTechStatus(TechStatus.NETWORK_ERROR, "unbind failed")
    }
}
