/*
 * Reports what happened to push messages along two paths: a feedback call to the server through
 * FeedbackServiceHolder.service, and a task event for each message to Kanas. A single message goes
 * through logMessageState, which calls uploadMessageLog and then logTaskEvent. A list goes through
 * logBatchState, which sends one feedback request for the whole list and then one Kanas event per
 * message. The expiry, interception and error entry points log a debug line, choose a PushState
 * and hand off to one of these two. Upload failures are logged and raised as a NETWORK_ERROR tech
 * status, and nothing is retried.
 */
package app.push.intercept

import com.google.gson.JsonObject
import android.util.Log
import app.push.feedback.FeedbackServiceHolder
import app.push.log.DebugLogger
import app.push.model.ErrorType
import app.push.model.InterceptResult
import app.push.model.PushState
import app.push.model.TechStatus
import app.push.response.PushStringResponse
import com.android.kwai.foundation.network.IRpcService
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.Task
import com.kwai.xyz.push.core.logger.service.bean.XMessageLogInfo
import com.kwai.xyz.push.core.model.bean.GalroRenMessage

/**
 * Push日志上报工具类
 * 
 * 职责：
 * 1. 上报推送消息处理状态到服务器
 * 2. 上报推送事件到Kanas数据采集平台
 * 
 * 日志类型：
 * - 消息日志：通过FeedbackService上报到服务器
 * - 事件日志：通过Kanas上报到数据采集平台
 * 
 * 设计原则：
 * - 支持单条和批量消息日志上报
 * - 异步上报，不阻塞主流程
 * - 失败时记录技术指标
 */
object PushLogger {
    
    /**
     * 上报消息日志到服务器
     * 
     * 将推送消息的处理状态反馈给服务器，用于消息追踪和统计。
     * 
     * @param id 消息ID
     * @param channelId 渠道ID（FCM=0, Mi=1, Pull=2）
     * @param messageType 消息类型
     * @param businessId 业务ID
     * @param state 消息处理状态
     * @param serverKey 服务器密钥
     * @param errMsg 错误信息（可选）
     */
    fun uploadMessageLog(
        id: Long,
        channelId: Int,
        messageType: Int,
        businessId: Int,
        state: PushState,
        serverKey: String?,
        errMsg: String?
    ) {
        // sendFeedback takes an array, so the one message is sent as a one-element array, the same
        // shape logBatchState sends for a list.
        val message = XMessageLogInfo(id, channelId, messageType, businessId, serverKey)
        val status = state.state
        // This anonymous callback behaves like BatchLogCallback: it logs success, and on failure
        // it logs and reports a NETWORK_ERROR tech status.
        FeedbackServiceHolder.service.sendFeedback(
            arrayOf(message),
            status,
            errMsg,
            object : IRpcService.CallbackAdapter<PushStringResponse>() {
                override fun onSuccess(response: PushStringResponse?) {
                    DebugLogger.logDebug(
                        "GalroRenLogger",
                        "onSuccess() called with: var1 = [ $response ]"
                    )
                }

                override fun onFailure(e: Exception, response: PushStringResponse?) {
                    DebugLogger.logError("GalroRenLogger", "onFailure: ", e)
                    PushTechLogger.logTechStatus(TechStatus.NETWORK_ERROR, "log failed")
                }
            }
        )
    }

    /**
     * 上报推送事件到Kanas
     * 
     * 将推送消息的处理事件上报到Kanas数据采集平台，用于数据分析。
     * 
     * @param message 推送消息
     * @param state 消息处理状态
     * @param errType 错误类型（可选）
     * @param errMsg 错误信息（可选）
     */
    fun logTaskEvent(
        message: GalroRenMessage,
        state: PushState,
        errType: String?,
        errMsg: String?
    ) {
        // The details carry the message fields plus errType and errMsg. A null errType or errMsg
        // is stored as a JSON null.
        val builder = JsonObject()
        builder.addProperty("messageId", message.id)
        builder.addProperty("channelId", message.channel.value)
        builder.addProperty("messageType", message.messageType)
        builder.addProperty("title", message.title)
        builder.addProperty("isSkipFrequencyControl", message.skipFrequencyControl)
        builder.addProperty("createTime", message.createTime)
        builder.addProperty("expireTime", message.expireTime)
        builder.addProperty("businessId", message.businessId)
        builder.addProperty("serverKey", message.serverKey)
        builder.addProperty("errType", errType)
        builder.addProperty("errMsg", errMsg)
        // The action is the state's string, so PushState.EXPIRED gives PUSH_EXPIRED. The session
        // id is the message id as text, so every event for one message shares a session.
        val task = Task.builder()
            .action(state.state)
            .details(builder.toString())
            .sessionId(message.id.toString())
            .build()
        Kanas.get().addTaskEvent(task)
    }

    /**
     * 过期消息上报
     * 
     * @param expiredMessageList 过期消息列表
     */
    fun logExpired(expiredMessageList: List<GalroRenMessage>) {
        DebugLogger.logDebug(
            "GalroRenLogger",
            "onExpired() called with: messageList = [ $expiredMessageList ]"
        )
        // Expired messages carry no error type or message, so the null defaults of logBatchState
        // apply.
        logBatchState(expiredMessageList, PushState.EXPIRED)
    }

    /**
     * 拦截结果上报
     * 
     * 根据拦截结果类型上报相应的推送状态。
     * 
     * @param message 推送消息
     * @param result 拦截结果
     */
    fun logInterception(message: GalroRenMessage, result: InterceptResult) {
        DebugLogger.logDebug(
            "GalroRenLogger",
            "onInterceptedByBusiness() called with: message = [ $message ], result = [ $result ]"
        )
        // DO_NOT_INTERCEPT returns before anything is reported. The two intercepting results map
        // to their matching PushState. This when is exhaustive over InterceptResult, so a new
        // value there will not compile until it is mapped here.
        val pushState = when (result) {
            InterceptResult.DO_NOT_INTERCEPT -> return  // 不拦截，不上报
            InterceptResult.INTERCEPT_AND_STOP -> PushState.INTERCEPTED_AND_STOP
            InterceptResult.INTERCEPT_AND_SHOW_BY_BUSINESS -> PushState.INTERCEPTED_AND_SHOW_BY_BUSINESS
        }
        logMessageState(message, pushState)
    }

    /**
     * 批量错误上报
     * 
     * @param messageList 消息列表
     * @param errorType 错误类型
     * @param errMsg 错误信息
     */
    fun logBatchError(
        messageList: List<GalroRenMessage>,
        errorType: ErrorType,
        errMsg: String?
    ) {
        DebugLogger.logDebug(
            "GalroRenLogger",
            "onError() called with: messageList = [ $messageList ]" +
                    ", errorType = [ $errorType ]" +
                    ", errorMessage = [ $errMsg ]"
        )
        // The error type enters both reports as its string value under state PUSH_ERROR. For
        // example, ErrorType.INSERT_FAILED becomes insert_failed.
        logBatchState(messageList, PushState.ERROR, errorType.value, errMsg)
    }

    /**
     * 单条错误上报
     * 
     * @param message 推送消息
     * @param errorType 错误类型
     * @param errMsg 错误信息
     */
    fun logError(message: GalroRenMessage, errorType: ErrorType, errMsg: String?) {
        DebugLogger.logDebug(
            "GalroRenLogger",
            "onError() called with: message = [ $message ]" +
                    ", errorType = [ $errorType ]" +
                    ", errorMessage = [ $errMsg ]"
        )
        logMessageState(message, PushState.ERROR, errorType.value, errMsg)
    }

    /**
     * 单条消息状态上报
     * 
     * 同时上报到服务器和Kanas。
     * 
     * @param message 推送消息
     * @param pushState 推送状态
     * @param errType 错误类型（可选）
     * @param errMsg 错误信息（可选）
     */
    fun logMessageState(
        message: GalroRenMessage,
        pushState: PushState,
        errType: String? = null,
        errMsg: String? = null
    ) {
        // 上报到服务器
        uploadMessageLog(
            message.id,
            message.channel.value,
            message.messageType,
            message.businessId,
            pushState,
            message.serverKey,
            errType
        )
        // 上报到Kanas
        logTaskEvent(message, pushState, errType, errMsg)
    }

    /**
     * 批量消息状态上报
     * 
     * 同时上报到服务器和Kanas。
     * 
     * @param messageList 消息列表
     * @param state 推送状态
     * @param errType 错误类型（可选）
     * @param errMsg 错误信息（可选）
     */
    fun logBatchState(
        messageList: List<GalroRenMessage>,
        state: PushState,
        errType: String? = null,
        errMsg: String? = null
    ) {
        // An empty list only logs a warning, so no empty feedback request is made and no Kanas
        // events are added.
        if (messageList.isEmpty()) {
            Log.w("GalroRenLogger", "log: messageList is empty")
            return
        }

        // 上报到服务器
        FeedbackServiceHolder.service.sendFeedback(
            messageList.map {
                // Each message is cut down to the fields the feedback call takes: id, channel
                // number, message type, business id and server key.
                return@map XMessageLogInfo(
                    it.id,
                    it.channel.value,
                    it.messageType,
                    it.businessId,
                    it.serverKey,
                )
            }.toTypedArray(),
            state.state,
            errType,
            BatchLogCallback()
        )

        // 上报到Kanas
        for (pushMessage in messageList) {
            // Kanas gets one event per message, in list order, after sendFeedback has returned.
            // The feedback outcome does not change these events.
            logTaskEvent(pushMessage, state, errType, errMsg)
        }
    }
}
