/*
 * Handles two broadcast actions for push tokens: registering a token reported for one push
 * provider, and uploading every stored token again. A register intent carries the provider name
 * and the token as extras. The provider is matched against PushChannel.channelName, and the token
 * goes to PushDispatcher.uploadToken only when it differs from the last token stored for that
 * channel in PushDispatcher's ConfigStore. An upload intent walks all PushChannel values and
 * uploads each channel's saved channel value and last token. Store keys are the channel name plus
 * a fixed suffix, so both paths read the same per-channel entries.
 */
package com.android.kwai.foundation.push.token;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import tools.push.PushDispatcher;

import vendor.foundation.base.common.log.PushLogger;

import app.push.foundation.sdk.token.channel.PushChannel;
import app.push.foundation.sdk.token.storage.prefs.ConfigStore;

public final class PushTokenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushLogger.debug("PushTokenReceiver", "onReceive() called with: context = [" + context + "], intent.getAction() = [" + intent.getAction() + "]");

        // action is assigned inside the second condition, so it is set only when the context is
        // non-null; a null or empty action stops here with a warning.
        String action;
        if (context == null) {
            PushLogger.warn("PushTokenReceiver", "onReceive: context is null");
        } else if(TextUtils.isEmpty(action = intent.getAction())) {
            PushLogger.warn("PushTokenReceiver", "onReceive: action is null or empty");
        } else {
            // Maps the action to 0 (register) or 1 (upload). Any other action keeps -1, matches no
            // case below, and the broadcast is ignored. Each hash case confirms the match with
            // equals, so a hash collision alone never selects an action.
            byte actionIndex = -1;
            switch(action.hashCode()) {
                case -519872707:
                    if (action.equals("kwai.intent.action.REGISTER_TOKEN")) {
                        actionIndex = 0;
                    }
                    break;
                case 1098662939:
                    if (action.equals("kwai.intent.action.UPLOAD_TOKEN")) {
                        actionIndex = 1;
                    }
            }

            switch(actionIndex) {
                case 0:
                    PushChannel pushChannel = null;
                    String pushProvide;
                    String pushToken;
                    try {
                        // The extras are read inside the try, so any exception while reading them
                        // is caught, logged and ends the call.
                        pushProvide = intent.getStringExtra("kwai.intent.extra.PUSH_PROVIDE");
                        pushToken = intent.getStringExtra("kwai.intent.extra.PUSH_TOKEN");
                        PushChannel[] channels = PushChannel.values();
                        int channelCount = channels.length;
                        // Linear search for the first channel whose channelName equals the
                        // provider extra. TextUtils.equals treats two nulls as equal.
                        for (int index = 0; index < channelCount; ++index) {
                            PushChannel channel = channels[index];
                            if (TextUtils.equals(channel.channelName, pushProvide)) {
                                pushChannel = channel;
                                break;
                            }
                        }

                        // An unknown provider returns silently, with nothing logged.
                        if (pushChannel == null) {
                            return;
                        }
                    } catch (Exception e) {
                        PushLogger.error("PushTokenReceiver", "onReceive: ", e);
                        return;
                    }
                    PushLogger.debug("PushTokenManager", "registe() called with: pushChannel = [" + pushChannel + "], pushToken = [" + pushToken + "]");
                    // A null or empty token only produces a warning; nothing is compared or
                    // uploaded.
                    if (TextUtils.isEmpty(pushToken)) {
                        PushLogger.warn("PushTokenManager", "registe: params is null");
                    } else {
                        String channelSpName = pushChannel.channelName;
                        // The key is the channel name plus "_PUSH_LAST_TOKEN", so a channel named
                        // abc reads abc_PUSH_LAST_TOKEN. The upload branch below reads the same
                        // key.
                        String lastPushToken = PushDispatcher.getConfigStore().getString(channelSpName + "_PUSH_LAST_TOKEN");
                        // An identical stored token skips the upload. Any other stored value,
                        // including none, sends the channel name and the new token to uploadToken.
                        if (TextUtils.equals(lastPushToken, pushToken)) {
                            PushLogger.debug("PushTokenManager", "registe: token hasn't changed");
                        } else {
                            PushDispatcher.uploadToken(channelSpName, pushToken);
                        }
                    }
                    break;
                case 1:
                    PushLogger.debug("PushTokenManager", "tryToUploadPushToken() called");
                    PushChannel[] channels = PushChannel.values();
                    int channelCount = channels.length;
                    // Every channel is visited. Channels with an empty name are skipped with a
                    // warning, and each of the rest is uploaded on its own.
                    for (int index = 0; index < channelCount; ++index) {
                        PushChannel channel = channels[index];
                        String channelName = channel.channelName;
                        PushLogger.debug("PushTokenManager", "tryToUploadPushToken() called with: channelName = [" + channelName + "]");
                        if (TextUtils.isEmpty(channelName)) {
                            PushLogger.warn("PushTokenManager", "tryToUploadPushToken: channel name is null");
                        } else {
                            ConfigStore configInfo = PushDispatcher.getConfigStore();
                            // The stored upload state is read but not used; the token is always uploaded.
                            configInfo.getBoolean(channelName + "_PUSH_TOKEN_HAS_UPLOADED");
                            configInfo.getLong(channelName + "_PUSH_TOKEN_UPLOAD_INTERVAL_MS");
                            configInfo.getLong(channelName + "_PUSH_TOKEN_LAST_UPLOAD_TIME_STAMP");
                            System.currentTimeMillis();

                            // The upload uses the channel value saved under the _PUSH_CHANNEL key,
                            // not channelName itself, together with the saved last token.
                            String savedChannel = configInfo.getString(channelName + "_PUSH_CHANNEL");
                            String savedToken = configInfo.getString(channelName + "_PUSH_LAST_TOKEN");
                            PushDispatcher.uploadToken(savedChannel, savedToken);
                        }
                    }
            }

        }
    }
}
