package app.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.device.PushUtils;
import app.push.log.DebugLogger;

import com.kwai.xyz.push.core.register.GalroRenRegisterReceiver;

/**
 * Watches connectivity in the main process: when the network is back, the stored push tokens are
 * uploaded again, so a token that arrived while offline still reaches the server.
 */
public class GalroRenNetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = PushUtils.isNetworkConnected(context);
        DebugLogger.logDebug("GalroRenNetworkReceiver", "onReceive() called: connected = " + connected);
        if (connected) {
            GalroRenRegisterReceiver.Companion.sendUploadTokenBroadcast();
        }
    }
}
