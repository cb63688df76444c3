/*
 * Handles push token work through broadcasts limited to the app's own package. The companion
 * senders build the intents, and onReceive dispatches on their action. A register broadcast
 * carries one token and a channel id; these are checked, saved to PushPrefs and then uploaded. An
 * upload broadcast re-sends every token already saved in PushPrefs, so it has an effect only after
 * earlier registers. An unbind broadcast passes a user id to the unbind service. RegisterCallback
 * and UnbindCallback handle the service results.
 */
package com.kwai.xyz.push.core.register

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.push.intercept.PushTechLogger
import app.push.log.AppInfoUtils
import app.push.log.PushPrefs
import app.push.log.DebugLogger.logDebug
import app.push.log.DebugLogger.logError
import app.push.model.PushChannel
import app.push.model.TechStatus
import app.push.token.RegisterCallback
import app.push.token.UnbindCallback
import app.push.token.api.PushTokenRegisterService
import com.kwai.xyz.push.core.GalroRen

/**
 * Description: token注册发送与接收广播
 */
class GalroRenRegisterReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        logDebug(
            TAG, "onReceive() called with: " +
                    "intent = [ " + intent.action + " ]"
        )
        val action = intent.action
        // A null or unrecognised action lands in the else branch and is only logged.
        when(action) {
            ACTION_TOKEN_REGISTER -> {
                val token = intent.getStringExtra(PUSH_TOKEN)
                if (token == null) {
                    logError(TAG, "onReceive: push token is null, can not to register")
                    PushTechLogger.logTechStatus(TechStatus.REGISTER_ERROR, "token is null")
                    return
                }

                // A missing extra defaults to UNKNOWN's value, which the lookup below still
                // resolves to PushChannel.UNKNOWN. The channel is null only when the int matches
                // no constant's value.
                val channelId = intent.getIntExtra(PUSH_CHANNEL, PushChannel.UNKNOWN.value)
                val channel: PushChannel? = PushChannel.values().firstOrNull { it.value == channelId }
                if (channel == null) {
                    logError(TAG, "onReceive: push channel is null, can not to register")
                    PushTechLogger.logTechStatus(TechStatus.REGISTER_ERROR, "channel is null")
                    return
                }

                logDebug(
                    "PushTokenManager",
                    "register() called with: pushToken = [ $token ], pushChannel = [ $channel ]"
                )
                val channelValue = channel.value
                logDebug(
                    "PushTokenManager",
                    "storageToken() called with: channelId = [ $channelValue ], pushToken = [ $token ]"
                )
                // The token is saved before the upload starts, so a later upload broadcast can
                // resend it whatever this upload's outcome.
                PushPrefs.putToken(token, channelValue)
                logDebug(
                    "PushTokenManager",
                    "uploadToken() called with: token = [ $token ], channel = [ $channel ]"
                )
                PushTokenRegisterService.upload(token, channel.value, RegisterCallback(token, channel))
            }
            ACTION_TOKEN_UPLOAD -> {
                logDebug("PushTokenManager", "forceUploadToken() called")
                // Channels are checked in enum order, and those whose stored token is empty are
                // skipped. With no saved tokens, nothing is uploaded.
                for (channel in PushChannel.values()) {
                    val token = PushPrefs.getToken(channel.value)
                    if (token.isNotEmpty()) {
                        logDebug(
                            "PushTokenManager",
                            "uploadToken() called with: token = [ $token ], channel = [ $channel ]"
                        )
                        PushTokenRegisterService.upload(token, channel.value, RegisterCallback(token, channel))
                    }
                }
            }
            ACTION_UNBIND_USER_ID -> {
                // Without the extra, the id becomes USER_ID_NONE, -1, and that value is still
                // passed to unbind.
                val currentUserId = intent.getLongExtra(PUSH_USER_ID, USER_ID_NONE)
                logDebug("PushTokenManager", "unbindUserId() called: currentUserId = $currentUserId")
                PushTokenRegisterService.unbind(currentUserId, UnbindCallback())
            }
            else -> logError(TAG, "onReceive: action is null or empty")
        }
    }

    companion object {
        private const val TAG = "PushTokenReceiver"

        private const val ACTION_TOKEN_REGISTER = "com.kwai.xyz.intent.action.REGISTER_TOKEN"
        private const val ACTION_TOKEN_UPLOAD = "com.kwai.xyz.intent.action.UPLOAD_TOKEN"
        private const val ACTION_UNBIND_USER_ID = "com.kwai.xyz.intent.action.UNBIND_USER_ID"
        private const val PUSH_TOKEN = "com.kwai.xyz.intent.extra.PUSH_TOKEN"
        private const val PUSH_CHANNEL = "com.kwai.xyz.intent.extra.PUSH_CHANNEL"
        private const val PUSH_USER_ID = "com.kwai.xyz.intent.extra.PUSH_USER_ID"
        private const val USER_ID_NONE = -1L

        fun sendUploadTokenBroadcast() {
            logDebug(TAG, "sendUploadTokenBroadcast() called")
            val broadcastIntent = Intent(ACTION_TOKEN_UPLOAD)
            // setPackage restricts delivery to components in the package named by
            // AppInfoUtils.packageName.
            broadcastIntent.setPackage(AppInfoUtils.packageName)
            GalroRen.globalContext.sendBroadcast(broadcastIntent)
        }

        fun sendUnbindUserIdBroadcast(currentUserId: Long) {
            logDebug(TAG, "sendUnbindUserIdBroadcast() called: currentUserId = $currentUserId")
            val broadcastIntent = Intent(ACTION_UNBIND_USER_ID)
            broadcastIntent.setPackage(AppInfoUtils.packageName)
            broadcastIntent.putExtra(PUSH_USER_ID, currentUserId)
            GalroRen.globalContext.sendBroadcast(broadcastIntent)
        }

        fun sendRegisterTokenBroadcast(pushToken: String, channel: PushChannel) {
            logDebug(
                TAG,
                "sendRegisterTokenBroadcast() called with: pushToken = [ $pushToken ], channel = [ $channel ]"
            )
            // An empty token stops here without sending anything. onReceive separately rejects an
            // intent that has no token extra.
            if (pushToken.isEmpty()) {
                logError(TAG, "sendRegisterTokenBroadcast: token is null")
                return
            }

            val broadcastIntent = Intent(ACTION_TOKEN_REGISTER)
            broadcastIntent.setPackage(AppInfoUtils.packageName)
            // The channel travels as its int value and is mapped back to the enum in onReceive.
            broadcastIntent.putExtra(PUSH_CHANNEL, channel.value)
            broadcastIntent.putExtra(PUSH_TOKEN, pushToken)
            GalroRen.globalContext.sendBroadcast(broadcastIntent)
        }
    }
}
