/*
 * Saves the push config returned by the server into PushPrefs. On success with data it writes
 * seven limits. A null response or null data writes nothing. On failure it logs the error and
 * reports a network tech status to Kanas, and the stored values stay as they were.
 */
package app.push.config

import app.push.config.response.PushConfigResponse
import app.push.intercept.PushTechLogger
import app.push.log.DebugLogger
import app.push.log.PushPrefs
import app.push.model.TechStatus
import com.android.kwai.foundation.network.IRpcService

class PushConfigCallback : IRpcService.CallbackAdapter<PushConfigResponse?>() {
    override fun onSuccess(response: PushConfigResponse?) {
        DebugLogger.logDebug("PushConfigManager", "onSuccess() called with: response = [ $response ]")
        val result = response?.data ?: return
        PushPrefs.putInt("KEY_CONFIG_MAX_COUNT_PER_DAY", result.maxTotalCount)
        // minPushInterval is a long, so it goes through the preferences editor directly. apply()
        // updates memory at once and writes to disk in the background.
        PushPrefs.sharedPreferences.edit().putLong("CONFIG_MIN_INTERVAL_IN_SECOND", result.minPushInterval).apply()
        PushPrefs.putInt("CONFIG_SILENCE_TIME_BEGIN", result.silenceTimeBegin)
        PushPrefs.putInt("CONFIG_SILENCE_TIME_END", result.silenceTimeEnd)
        PushPrefs.putInt("CONFIG_LOCAL_QUEUE_CAPACITY", result.localQueueCapacity)
        PushPrefs.putInt("KEY_CONFIG_FALLBACK_TOTAL_COUNT", result.fallbackTotalCount)
        PushPrefs.putInt("KEY_CONFIG_FALLBACK_RANGE_COUNT", result.fallbackRangeCount)
    }

    override fun onFailure(e: Exception, response: PushConfigResponse?) {
        DebugLogger.logError("PushConfigManager", "onFailure: ", e)
        PushTechLogger.logTechStatus(TechStatus.NETWORK_ERROR, "fetch config failed")
    }
}
