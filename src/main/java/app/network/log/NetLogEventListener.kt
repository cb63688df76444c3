/*
 * OkHttp event listener that times one call and reports its URL, response body size, elapsed
 * milliseconds and outcome to EventReporter. The Factory creates a fresh instance per call, so
 * url, startTime and bytesRead belong to a single call. callStart must run first, because it sets
 * the start time and URL. responseBodyEnd fills in the byte count. Either callEnd or callFailed
 * then sends the report.
 */
package app.network.log

import android.os.SystemClock
import android.util.Log
import app.mv.util.ApiServiceHolder
import app.tracking.EventReporter
import app.profile.album.MiscUtils
import app.util6.CommonUtils
import okhttp3.Call
import okhttp3.EventListener
import java.io.IOException

class NetLogEventListener(
    private val type: String
) : EventListener() {

    /**
     * Request URL captured at call start, possibly with its host replaced by the current host.
     */
    private var url = ""
    private var startTime = 0L
    /**
     * Stays zero when the call ends or fails before its response body finishes.
     */
    private var bytesRead = 0L

    override fun callStart(call: Call) {
        super.callStart(call)
        // elapsedRealtime is not affected by wall-clock changes. A call started at 1000 ms and
        // reported at 1250 ms sends extra 250.
        startTime = SystemClock.elapsedRealtime()
        url = call.request().url().toString()
        // Only "api" listeners rewrite the host. When findHostByUrl returns null, the full
        // original URL is kept.
        if (type == "api") {
            val baseUrl = call.request().url().host()
            MiscUtils.findHostByUrl(baseUrl)?.let { host ->
                val realBaseUrl = ApiServiceHolder.service.currentHost(host)
                url = call.request().url().newBuilder().host(realBaseUrl).toString()
            }
        }
    }

    override fun callEnd(call: Call) {
        super.callEnd(call)
        // Debug message, not written to the log
        val message = "call end ${CommonUtils.describeRequest(call.request(), "res_type", type)} $bytesRead"
        reportResult(1)
    }

    // result: 1 = success, 2 = canceled, 3 = failed
    fun reportResult(result: Int) {
        EventReporter.report(
            category = type,
            label = url,
            action = result,
            value = bytesRead,
            extra = SystemClock.elapsedRealtime() - startTime
        )
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        Log.e("NetLog", "call failed ${call.request().url()}", ioe)
        // A failure whose message contains "Canceled" is reported as 2, and any other failure as
        // 3.
        reportResult(
            if (ioe.message?.contains("Canceled") == true) 2
            else 3
        )
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        // Debug message, not written to the log
        val message = "resp body end ${call.request().url()} $byteCount"
        // Overwritten, not added to, so the last body end reported wins.
        bytesRead = byteCount
    }

    class Factory(
        private val type: String
    ) : EventListener.Factory {

        /**
         * Each call gets a new listener with this factory's type label.
         */
        override fun create(call: Call): EventListener {
            return NetLogEventListener(type)
        }

    }
}
