package app.push.intercept

import app.push.log.DebugLogger
import app.push.model.TechStatus
import app.push.response.PushStringResponse
import com.android.kwai.foundation.network.IRpcService

/**
 * Shared by all batch reports. A success is only logged; a failure records a NETWORK_ERROR tech
 * status, with no retry.
 */
class BatchLogCallback : IRpcService.CallbackAdapter<Any?>() {
    override fun onSuccess(o: Any?) {
        val response = o as PushStringResponse?
        DebugLogger.logDebug("GalroRenLogger", "onSuccess() called with: var1 = [ $response ]")
    }

    override fun onFailure(e: Exception, o: Any?) {
        val response = o as PushStringResponse?
        DebugLogger.logError("GalroRenLogger", "onFailure: ", e)
        PushTechLogger.logTechStatus(TechStatus.NETWORK_ERROR, "log failed")
    }
}
