/*
 * Firebase Cloud Messaging entry point that forwards incoming data messages and refreshed tokens
 * to PushDispatcher, tagged with the Firebase channel's provider. Each data map becomes one
 * PushMessage by serializing it to JSON with Gson and parsing that back, so the map's keys must
 * match PushMessage's JSON field names.
 */
package com.android.kwai.foundation.push.channels.firebase;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import com.android.kwai.foundation.push.model.bean.PushMessage;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.ArrayList;
import java.util.List;

import tools.push.PushDispatcher;

import lib.support.android.core.log.Logger;

import app.core.client.api.push.channel.PushChannel;

public class KwaiFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.d("PushFirebaseServic", "onMessageReceived() called with: remoteMessage = [" + remoteMessage + "]");
        // Messages with no data payload are logged and dropped.
        if (remoteMessage != null && remoteMessage.getData() != null
                && remoteMessage.getData().size() > 0) {
            // Exceptions from conversion or dispatch are logged and swallowed, so a malformed
            // message does not propagate out of this callback.
            try {
                Gson converter = new Gson();
                final String message = converter.toJson(remoteMessage.getData());
                Logger.d("PushFirebaseServic", "onMessageReceived " + message);
                final PushMessage pushMessage =
                        new Gson().fromJson(message, PushMessage.class);
                List<PushMessage> pushMessages = new ArrayList<>();
                // Wrapped in a one-element list because receiveMessages takes a list.
                pushMessages.add(pushMessage);
                PushDispatcher.receiveMessages(pushMessages, PushChannel.FIREBASE.provider);
            } catch (Exception e) {
                Logger.e("PushFirebaseServic", "onMessageReceived: ", e);
            }
        } else {
            Logger.w("PushFirebaseServic", "onMessageReceived: at last one of params is wrong");
        }
    }

    @Override
    public void onNewToken(String s) {
        Logger.d("PushFirebaseServic", "Refreshed token: " + s);

        PushDispatcher.receiveToken(PushChannel.FIREBASE.provider, s);
    }
}
