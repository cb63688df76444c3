package app.push.intercept

import a.m.f.t
import app.push.log.DebugLogger
import app.push.model.TechStatus
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.Task
import com.kwai.xyz.push.core.model.bean.GalroRenMessage

/**
 * Push SDK 技术日志工具
 */
object PushTechLogger {
   
    /**
     * With no message, the details hold only errMsg.
     */
    fun logTechStatus(
        status: TechStatus,
        errorMessage: String?,
        pushMessage: GalroRenMessage? = null
    ) {
        DebugLogger.logDebug(
            "GalroRenTechLogger",
            "log() called with: status = [ $status ]" +
                    ", errorMessage = [ $errorMessage ]" +
                    ", pushMessage = [ $pushMessage ]"
        )
        val jsonBuilder = t()
        jsonBuilder.a("errMsg", errorMessage)
        // Message fields are added only when a message is given. Unlike logTaskEvent, serverKey is
        // never included.
        if (pushMessage != null) {
            jsonBuilder.a("messageId", pushMessage.id)
            jsonBuilder.a("channelId", pushMessage.channel.value)
            jsonBuilder.a("messageType", pushMessage.messageType)
            jsonBuilder.a("title", pushMessage.title)
            jsonBuilder.a("isSkipFrequencyControl", pushMessage.skipFrequencyControl)
            jsonBuilder.a("createTime", pushMessage.createTime)
            jsonBuilder.a("expireTime", pushMessage.expireTime)
            jsonBuilder.a("businessId", pushMessage.businessId)
        }
        // 上报kanas
        val task = Task.builder().action(status.state)
            .details(jsonBuilder.toString())
            .build()
        // No sessionId is set, so tech events are not grouped by message the way
        // PushLogger.logTaskEvent events are.
        Kanas.get().addTaskEvent(task)
    }
}
