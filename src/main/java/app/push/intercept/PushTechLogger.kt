/*
 * Sends a technical status event to Kanas. The action is the TechStatus string, and the details
 * JSON holds the error message plus, when a message is given, its identifying and timing fields.
 * Unlike PushLogger's task events, it sets no session id and sends no server feedback.
 */
package app.push.intercept

import com.google.gson.JsonObject
import app.push.log.DebugLogger
import app.push.model.TechStatus
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.Task
import com.kwai.xyz.push.core.model.bean.GalroRenMessage

/**
 * Push SDK 技术日志工具
 */
object PushTechLogger {
   
    fun logTechStatus(
        status: TechStatus,
        errorMessage: String? = null,
        pushMessage: GalroRenMessage? = null
    ) {
        DebugLogger.logDebug(
            "GalroRenTechLogger",
            "log() called with: status = [ $status ]" +
                    ", errorMessage = [ $errorMessage ]" +
                    ", pushMessage = [ $pushMessage ]"
        )
        val jsonBuilder = JsonObject()
        jsonBuilder.addProperty("errMsg", errorMessage)
        // Without a message the details hold only errMsg. For example,
        // logTechStatus(NETWORK_ERROR, "log failed") gives action PUSH_TECH_NETWORK_ERROR with
        // errMsg "log failed".
        if (pushMessage != null) {
            jsonBuilder.addProperty("messageId", pushMessage.id)
            jsonBuilder.addProperty("channelId", pushMessage.channel.value)
            jsonBuilder.addProperty("messageType", pushMessage.messageType)
            jsonBuilder.addProperty("title", pushMessage.title)
            jsonBuilder.addProperty("isSkipFrequencyControl", pushMessage.skipFrequencyControl)
            jsonBuilder.addProperty("createTime", pushMessage.createTime)
            jsonBuilder.addProperty("expireTime", pushMessage.expireTime)
            jsonBuilder.addProperty("businessId", pushMessage.businessId)
        }
        // 上报kanas
        val task = Task.builder().action(status.state)
            .details(jsonBuilder.toString())
            .build()
        Kanas.get().addTaskEvent(task)
    }
}
