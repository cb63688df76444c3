package com.kwai.yoda.hybrid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.kwai.yoda.Yoda;

/**
 * Hears Wi-Fi state changes: once Wi-Fi is connected, the hybrid config and the Wi-Fi-only offline
 * packages are checked again (Yoda.requestConfig keeps its own time limit).
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (info != null && info.isConnected()) {
            Yoda.get().requestConfig();
        }
    }
}
