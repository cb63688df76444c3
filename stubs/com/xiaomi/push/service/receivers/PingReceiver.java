// Stand-in for Xiaomi MiPush's keep-alive ping receiver (MiPush_SDK_Client, not on Maven
// Central). There is no push connection to keep alive here, so a ping does nothing.
package com.xiaomi.push.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
