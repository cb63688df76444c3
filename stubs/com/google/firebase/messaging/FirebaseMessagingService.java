// Stand-in for Firebase Cloud Messaging's service (firebase-messaging, on Google's Maven, not
// Maven Central). No FCM connection exists here, so nothing calls these callbacks on its own.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
