/*
 * Runnable that hands a message batch and its channel to PushProcessor.processMessages, so
 * receivePushes can move that work onto ThreadPool.
 */
package app.push.fallback

import app.push.model.PushChannel
import com.kwai.xyz.push.core.model.bean.GalroRenMessage

class ProcessTask(private val messageList: List<GalroRenMessage>,
                  private val channel: PushChannel
) : Runnable {

    override fun run() {
        PushProcessor.processMessages(messageList, channel)
    }

}
