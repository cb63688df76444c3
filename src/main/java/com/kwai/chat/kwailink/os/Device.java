package com.kwai.chat.kwailink.os;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;

/** What the link needs to know about the device it runs on. */
public class Device {

    /** The network the device is on. */
    public static class Network {

        /**
         * A key naming the current network, so server lists can be kept per network: the network
         * type, and the access point or Wi-Fi name where the system gives one (e.g. "WIFI_home").
         * Empty when there is no connected network or no context yet.
         */
        public static String getKey() {
            Context context = KwaiLinkGlobal.getContext();
            if (context == null) {
                return "";
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "";
            }
            String extra = info.getExtraInfo();
            return extra == null || extra.isEmpty() ? info.getTypeName() : info.getTypeName() + "_" + extra;
        }
    }
}
