/*
 * Receives MiPush callbacks and feeds them into the shared push core. Pass-through message content
 * is parsed as JSON into a GalroRenMessage and dispatched with the MI channel value. A successful
 * register result supplies the token that GalroRenRegisterReceiver broadcasts. Notification
 * arrival and click callbacks, and general command results, are only logged, while a permission
 * request records MI_NO_PERMISSION.
 */
package com.kwai.xyz.push.mi

import android.content.Context
import app.push.intercept.PushTechLogger
import app.push.log.DebugLogger
import app.push.log.GsonProvider
import app.push.model.PushChannel
import app.push.model.TechStatus
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import com.kwai.xyz.push.core.model.bean.GalroRenMessage
import com.kwai.xyz.push.core.processor.XPushProcessorReceiver
import com.kwai.xyz.push.core.register.GalroRenRegisterReceiver

class XMiMessageReceiver : PushMessageReceiver() {

    override fun onReceivePassThroughMessage(context: Context?, miPushMessage: MiPushMessage?) {
        DebugLogger.logDebug(TAG, "onReceivePassThroughMessage() called with: context = [ $context ], miPushMessage = [ $miPushMessage ]")
        if (miPushMessage == null) {
            DebugLogger.logError(TAG, "onReceivePassThroughMessage: miPushMessage is mull")
            return
        }

        val messageJson = miPushMessage.content
        DebugLogger.logDebug("PushMessageManager", "parsePushMessageData() called with: messageJson = [ $messageJson ]")
        // Parsing matches the HMS service: an exception is logged, counted as MESSAGE_PARSE_FAILED
        // and mapped to null.
        val pushMessage = try {
            GsonProvider.getGson().fromJson(messageJson, GalroRenMessage::class.java)
        } catch (e: Exception) {
            DebugLogger.logError("PushMessageManager", "parsePushMessageData: ", e)
            PushTechLogger.logTechStatus(TechStatus.MESSAGE_PARSE_FAILED)
            null
        }
        if (pushMessage == null) {
            DebugLogger.logError(TAG, "onReceivePassThroughMessage: push message parse failed")
            return
        }
        // The single message is wrapped in a one-element list for the batch-style processMessages
        // call.
        XPushProcessorReceiver.processMessages(listOf(pushMessage), PushChannel.MI.value)
    }

    override fun onNotificationMessageClicked(context: Context?, message: MiPushMessage?) {
        DebugLogger.logDebug(TAG, "onNotificationMessageClicked() called with: context = [ $context ], miPushMessage = [ $message ]")
    }

    override fun onNotificationMessageArrived(context: Context?, message: MiPushMessage?) {
        DebugLogger.logDebug(TAG, "onNotificationMessageArrived() called with: context = [ $context ], miPushMessage = [ $message ]")
    }

    override fun onCommandResult(context: Context?, message: MiPushCommandMessage?) {
        DebugLogger.logDebug(TAG, "onCommandResult() called with: context = [ $context ], message = [ $message ]")
        // A null message is logged, but there is no early return here; nothing follows it anyway.
        if (message == null) {
            DebugLogger.logError(TAG, "onCommandResult: message is null")
        }
    }

    override fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage?) {
        DebugLogger.logDebug(TAG, "onReceiveRegisterResult() called with: context = [ $context ], message = [ $message ]")
        if (message == null) {
            DebugLogger.logError(TAG, "onReceiveRegisterResult: message is null")
            return
        }
        // Only register results reach the token path; onCommandResult never calls it.
        handleRegisterCommend(message)
    }

    override fun onRequirePermissions(context: Context?, permissions: Array<out String>?) {
        DebugLogger.logDebug(TAG, "onRequirePermissions() called with: context = [ $context ], permissions = [ $permissions ]")
        // Records the missing-permission status and does not request any permission itself.
        PushTechLogger.logTechStatus(TechStatus.MI_NO_PERMISSION)
    }


    /**
     * Takes the token from the first command argument and broadcasts it only when resultCode is 0,
     * the token is non-empty and the command is "register", checked in that order. For example,
     * resultCode 0, command "register" and arguments ["abc"] broadcast "abc". The same message
     * with resultCode 1, or with an empty argument list, logs an error and stops.
     */
    private fun handleRegisterCommend(message: MiPushCommandMessage) {
        DebugLogger.logDebug(TAG, "handleRegisterCommend() called with: message = [ $message ]")
        val commend = message.command
        val commandArguments: List<String> = message.commandArguments
        // An empty argument list yields null instead of an index error.
        val pushToken = if (!commandArguments.isNullOrEmpty()) commandArguments[0] else null

        DebugLogger.logDebug(TAG, "handleRegisterCommend: commend = $commend, pushToken = $pushToken")
        if (message.resultCode != 0L) {
            DebugLogger.logError(TAG, "handleRegisterCommend: message result is not success")
            return
        } else if (pushToken.isNullOrEmpty()) {
            DebugLogger.logError(TAG, "handleRegisterCommend: token is null")
            return
        } else if ("register" != commend) {
            DebugLogger.logError(TAG, "handleRegisterCommend: command is not register")
            return
        }
        GalroRenRegisterReceiver.sendRegisterTokenBroadcast(pushToken, PushChannel.MI)
    }

    companion object {
        const val TAG = "XMiMessageReceiver"
    }

}
