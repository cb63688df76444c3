/*
 * Receives HMS push callbacks. Data messages are parsed from JSON into a GalroRenMessage and
 * handed to XPushProcessorReceiver with the HUAWEI channel value, while new tokens are broadcast
 * through GalroRenRegisterReceiver. Each callback returns early on null input, so nothing is
 * dispatched or registered unless parsing or the token check succeeds.
 */
package com.kwai.xyz.push.huawei

import app.push.intercept.PushTechLogger
import app.push.log.DebugLogger
import app.push.log.GsonProvider
import app.push.model.PushChannel
import app.push.model.TechStatus
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.kwai.xyz.push.core.model.bean.GalroRenMessage
import com.kwai.xyz.push.core.processor.XPushProcessorReceiver
import com.kwai.xyz.push.core.register.GalroRenRegisterReceiver

private const val TAG = "HWMessageReceiver"

/**
 * 接收华为推送回调
 */
class HuaWeiMessageService : HmsMessageService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        DebugLogger.logDebug(TAG, "onMessageReceived() called with: remoteMessage = [ $remoteMessage ]")
        if (remoteMessage == null) {
            DebugLogger.logError(TAG, "onMessageReceived: huaWeiPushMessage is mull")
            return
        }

        //解析透传消息
        val messageJson = remoteMessage.data
        DebugLogger.logDebug("PushMessageManager", "parsePushMessageData() called with: messageJson = [ $messageJson ]")
        // A parse exception is logged, counted as MESSAGE_PARSE_FAILED and turned into null, so
        // the check below handles it the same way as a null result from Gson.
        val pushMessage = try {
            GsonProvider.getGson().fromJson(messageJson, GalroRenMessage::class.java)
        } catch (e: Exception) {
            DebugLogger.logError("PushMessageManager", "parsePushMessageData: ", e)
            PushTechLogger.logTechStatus(TechStatus.MESSAGE_PARSE_FAILED)
            null
        }
        if (pushMessage == null) {
            DebugLogger.logError(TAG, "onMessageReceived: push message parse failed")
            return
        }

        DebugLogger.logInfo(TAG, "onMessageReceived body = $pushMessage")
        //下发消息到 push core 分发
        XPushProcessorReceiver.processMessages(listOf(pushMessage), PushChannel.HUAWEI.value)
    }

    override fun onNewToken(token: String?) {
        // Empty tokens are dropped as well as null ones, so registration only receives a non-empty
        // string.
        if (token.isNullOrEmpty()) {
            DebugLogger.logDebug(TAG, "onNewToken: token is null ")
            return
        }
        DebugLogger.logDebug(TAG, "onNewToken: token = $token")
        GalroRenRegisterReceiver.sendRegisterTokenBroadcast(token, PushChannel.HUAWEI)
    }

    override fun onTokenError(e: Exception?) {
        // The superclass handler runs before the log line; the exception itself is neither logged
        // nor forwarded.
        super.onTokenError(e)
        DebugLogger.logDebug(TAG, "onTokenError: get token failed")
    }
}
