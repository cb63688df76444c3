/*
 * Receives Firebase Cloud Messaging data messages and token refreshes. An incoming data map is
 * converted to JSON and parsed into a GalroRenMessage. The message is passed to
 * XPushProcessorReceiver as a one-item list tagged with the Firebase channel. A new token is sent
 * to GalroRenRegisterReceiver as a register broadcast, which stores and uploads it.
 */
package com.kwai.xyz.push.firebase

import app.push.intercept.PushTechLogger
import app.push.log.GsonProvider
import app.push.log.DebugLogger.logDebug
import app.push.log.DebugLogger.logError
import app.push.model.PushChannel
import app.push.model.TechStatus
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.kwai.xyz.push.core.model.bean.GalroRenMessage
import com.kwai.xyz.push.core.processor.XPushProcessorReceiver
import com.kwai.xyz.push.core.register.GalroRenRegisterReceiver

/**
 * Description: firebase推送的消息与token接收类
 */
class XFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        logDebug(
            TAG, "onMessageReceived() called with: " +
                    "remoteMessage = [ " + remoteMessage + " ]"
        )
        super.onMessageReceived(remoteMessage)
        val messageDataMap: Map<String, String> = remoteMessage.data
        // Messages with no data payload, such as notification-only ones, stop here and are never
        // processed.
        if (messageDataMap.isEmpty()) {
            logError(TAG, "onMessageReceived: payload data is null or empty!")
            return
        }

        try {
            // The data map is turned into JSON and parsed with Gson, so its keys map onto
            // GalroRenMessage fields by their serialized names.
            val messageJson = GsonProvider.getGson().toJson(messageDataMap)
            logDebug(
                "PushMessageManager", "parsePushMessageData() called with: " +
                        "messageJson = [ $messageJson ]"
            )
            // A parse failure is logged and reported as MESSAGE_PARSE_FAILED, then turned into
            // null so the check below returns without processing.
            val pushMessage: GalroRenMessage? = try {
                GsonProvider.getGson().fromJson(messageJson, GalroRenMessage::class.java)
            } catch (e: Exception) {
                logError("PushMessageManager", "parsePushMessageData: ", e)
                PushTechLogger.logTechStatus(TechStatus.MESSAGE_PARSE_FAILED)
                null
            }
            if (pushMessage == null) {
                logError(TAG, "onMessageReceived: pushMessage parse failed")
                return
            }

            XPushProcessorReceiver.processMessages(
                listOf(pushMessage),
                PushChannel.FIREBASE.value
            )
        } catch (e: Exception) {
            // This outer catch covers failures in the JSON conversion and in processMessages,
            // which are only logged.
            logError(TAG, "onMessageReceived: ", e)
        }
    }

    override fun onNewToken(s: String) {
        logDebug(
            TAG, "onNewToken() called with: " +
                    "token = [ $s ]"
        )
        super.onNewToken(s)
        // An empty token returns early here; sendRegisterTokenBroadcast would also drop it.
        if (s.isEmpty()) {
            logDebug(TAG, "onNewToken: firebase token is null")
            return
        }
        GalroRenRegisterReceiver.sendRegisterTokenBroadcast(s, PushChannel.FIREBASE)
    }

    companion object {
        const val TAG = "XFirebaseMessagingService"
    }
}
