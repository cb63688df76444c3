/*
 * On any broadcast, ignoring the intent's contents, reads connectivity from CacheUtils and posts
 * it as a NetworkStatusEvent on the default EventBus for subscribers.
 */
package app.net.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.media.cache.CacheUtils
import app.net.event.NetworkStatusEvent
import org.greenrobot.eventbus.EventBus

class NetworkStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val isConnected = CacheUtils.isConnected()
        EventBus.getDefault().post(NetworkStatusEvent(isConnected))
    }
}
