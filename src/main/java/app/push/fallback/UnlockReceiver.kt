/*
 * Forwards device-unlock broadcasts to XPushProcessorReceiver.onUnlock(). registerReceiver()
 * registers a new instance for ACTION_USER_PRESENT on GalroRen.globalContext, and onReceive() logs
 * every intent before acting on that one action.
 */
package app.push.fallback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.push.log.DebugLogger
import com.kwai.xyz.push.core.GalroRen
import com.kwai.xyz.push.core.processor.XPushProcessorReceiver

class UnlockReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        DebugLogger.logDebug("PushUnlockReceiver", "onReceive() called with: intent.getAction() = [${intent.action}]")
        // Any other action that reaches this receiver is logged above and otherwise ignored.
        when (intent.action) {
            Intent.ACTION_USER_PRESENT -> {
                XPushProcessorReceiver.onUnlock()
            }
        }
    }

    companion object {
        fun registerReceiver() {
            DebugLogger.logDebug("PushUnlockReceiver", "registerReceiver() called")
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_USER_PRESENT)
            }
            GalroRen.globalContext.registerReceiver(UnlockReceiver(), filter)
        }
    }
}
