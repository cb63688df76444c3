/*
 * Handles the reply to the batch feedback upload from PushLogger.logBatchState. Success is only
 * logged at debug level. A failure is logged and reported to Kanas as a NETWORK_ERROR tech status,
 * with no retry.
 */
package app.push.intercept

import app.push.log.DebugLogger
import app.push.model.TechStatus
import app.push.response.PushStringResponse
import com.android.kwai.foundation.network.IRpcService

class BatchLogCallback : IRpcService.CallbackAdapter<PushStringResponse>() {
    override fun onSuccess(response: PushStringResponse?) {
        DebugLogger.logDebug("GalroRenLogger", "onSuccess() called with: var1 = [ $response ]")
    }

    override fun onFailure(e: Exception, response: PushStringResponse?) {
        DebugLogger.logError("GalroRenLogger", "onFailure: ", e)
        PushTechLogger.logTechStatus(TechStatus.NETWORK_ERROR, "log failed")
    }
}
