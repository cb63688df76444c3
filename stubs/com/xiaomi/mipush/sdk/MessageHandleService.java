// Stand-in for Xiaomi MiPush's message handling service (MiPush_SDK_Client, not on Maven
// Central). The app only checks its manifest declaration by class name; it handles nothing here.
package com.xiaomi.mipush.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MessageHandleService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
