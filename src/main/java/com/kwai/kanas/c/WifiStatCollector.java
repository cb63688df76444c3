/*
 * Turns Wi-Fi scan data into a WiFiStatEvent and submits it through Kanas.get().addStatEvent.
 * scanWifi may request a fresh scan and then always calls reportWifiStats. reportWifiStats reads
 * the cached scan list and the current connection from WifiScanner, marks the connected entry, and
 * wraps each item with buildWifiPackage. A single shared instance is reached through getInstance.
 */
package com.kwai.kanas.c;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.Kanas;

import java.util.List;

public class WifiStatCollector {

    public static WifiStatCollector getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Scan wifi and report WiFiStatEvent.
     */
    @SuppressLint("MissingPermission")
    public void scanWifi() {
        Context context = Kanas.get().getContext();
        // Without CHANGE_WIFI_STATE on API 23 and later, no scan is requested, but the results the
        // system already holds are still reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                reportWifiStats();
                return;
            }
        }
        Context applicationContext = context.getApplicationContext();
        WifiManager wifiManager = (WifiManager) applicationContext
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            try {
                // startScan only asks for a scan and returns. reportWifiStats runs right after and
                // reads the results cached so far, so a fresh scan shows up in a later report.
                wifiManager.startScan();
            } catch (Exception ignore) {
            }
        }
        reportWifiStats();
    }


    /**
     * The instance is created when this holder class is first initialized, which the JVM does once
     * and thread-safely.
     */
    public static class SingletonHolder {
        public static final WifiStatCollector instance = new WifiStatCollector();

        public static WifiStatCollector getInstance() {
            return instance;
        }
    }

    private void reportWifiStats() {
        Context context = Kanas.get().getContext();
        List<WifiScanner.WifiItem> wifiItems = WifiScanner.getWifiList(context);

        WifiScanner.WifiItem currentWifiItem = WifiScanner.getCurrentWifi(context);

        ClientStat.WiFiStatEvent wiFiStatEvent = null;
        if (wifiItems != null && !wifiItems.isEmpty()) {
            wiFiStatEvent = new ClientStat.WiFiStatEvent();
            ClientStat.WiFiPackage[] wiFiPackages = new ClientStat.WiFiPackage[wifiItems.size()];
            for (int i = 0; i < wifiItems.size(); i++) {
                WifiScanner.WifiItem item = wifiItems.get(i);
                boolean connected = false;
                if (currentWifiItem != null) {
                    // An entry counts as connected when its BSSID equals the current connection's
                    // BSSID, compared exactly without stripping quotes.
                    if (currentWifiItem.bssid != null && currentWifiItem.bssid.equals(item.bssid)) {
                        connected = true;
                    }
                }
                wiFiPackages[i] = buildWifiPackage(item, connected);
            }
            wiFiStatEvent.wifi = wiFiPackages;
        } else if (currentWifiItem != null) {
            wiFiStatEvent = new ClientStat.WiFiStatEvent();
            ClientStat.WiFiPackage[] wiFiPackages = new ClientStat.WiFiPackage[1];
            wiFiPackages[0] = buildWifiPackage(currentWifiItem, true);
            wiFiStatEvent.wifi = wiFiPackages;
        }

        // Nothing is reported when there is neither a scan list nor a current connection.
        if (wiFiStatEvent != null) {
            ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
            statPackage.wifiStatEvent = wiFiStatEvent;
            Kanas.get().addStatEvent(statPackage);
        }
    }

    private ClientStat.WiFiPackage buildWifiPackage(WifiScanner.WifiItem item, boolean connected) {
        ClientStat.WiFiPackage wiFiPackage = new ClientStat.WiFiPackage();
        // Null strings are replaced with empty ones. Numbers are copied unchanged, so they are 0
        // where WifiItem left them unset.
        wiFiPackage.bssid = item.bssid == null ? "" : item.bssid;
        wiFiPackage.ssid = item.ssid == null ? "" : item.ssid;
        wiFiPackage.capabilities = item.capabilities == null ? "" : item.capabilities;
        wiFiPackage.frequency = item.frequency;
        wiFiPackage.level = item.level;
        wiFiPackage.connected = connected;
        wiFiPackage.timestamp = item.timestamp;
        return wiFiPackage;
    }
}
