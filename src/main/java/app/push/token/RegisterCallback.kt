/*
 * Receives the outcome of a token upload. On success it notifies the PushConfig2 init config
 * through onTokenRegistered(), and on failure it logs and reports NETWORK_ERROR.
 */
package app.push.token

import app.push.intercept.PushTechLogger
import app.push.log.DebugLogger
import app.push.model.PushChannel
import app.push.model.TechStatus
import app.push.response.PushStringResponse
import app.startup.PushConfig2
import com.android.kwai.foundation.network.IRpcService
import com.kwai.xyz.push.core.GalroRen

class RegisterCallback(val token: String, val source: PushChannel) :
    IRpcService.CallbackAdapter<PushStringResponse>() {

    /**
     * Runs for any success call, including a null response, because the response content is not
     * checked.
     */
    override fun onSuccess(response: PushStringResponse?) {
        DebugLogger.logDebug("PushTokenManager", "onSuccess() called with: var1 = [ $response ]")
        (GalroRen.initConfig as PushConfig2).onTokenRegistered()
    }

    override fun onFailure(e: Exception, response: PushStringResponse?) {
        DebugLogger.logError("PushTokenManager", "onFailure: ", e)
        PushTechLogger.logTechStatus(TechStatus.NETWORK_ERROR, "register failed")
    }
}
