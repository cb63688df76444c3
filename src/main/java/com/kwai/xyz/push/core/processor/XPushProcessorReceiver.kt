package com.kwai.xyz.push.core.processor

import app.push.fallback.PushProcessor
import app.push.fallback.ShowBusinessPushTask
import app.push.log.DebugLogger
import app.push.model.PushChannel
import app.thread.pool.ThreadPool
import com.kwai.xyz.push.core.model.bean.GalroRenMessage

/**
 * Where the channel receivers (Firebase, Huawei, Xiaomi) hand their messages in, and where the
 * unlock receiver asks for waiting messages to be shown.
 */
object XPushProcessorReceiver {

    /** Hands messages that arrived on the channel with this value to the processor. */
    @JvmStatic
    fun processMessages(messageList: List<GalroRenMessage>, channelValue: Int) {
        val channel = PushChannel.values().firstOrNull { it.value == channelValue } ?: PushChannel.UNKNOWN
        PushProcessor.receivePushes(messageList, channel)
    }

    /** The device was unlocked: waiting messages of every business get their chance off the main thread. */
    @JvmStatic
    fun onUnlock() {
        DebugLogger.logDebug("GalroRenProcessor", "onUnlock() called")
        ThreadPool.submit(ShowBusinessPushTask(null))
    }
}
