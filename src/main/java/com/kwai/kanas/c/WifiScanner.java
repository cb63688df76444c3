/*
 * Reads Wi-Fi data from the system WifiManager and maps it into WifiItem, a Gson-serializable
 * record of SSID, BSSID, capabilities, level, frequency and timestamp. getWifiList and
 * getCurrentWifi both draw on getScanResults, which returns null when the service is missing or
 * the call throws. getCurrentWifi also uses the connection info to pick the matching scan entry.
 * createWifiConfiguration and findConfiguredNetwork work on saved network configurations, both
 * wrapping the SSID in quotes. All methods are static and keep no state.
 */
package com.kwai.kanas.c;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WifiScanner {

    /**
     * Makes one WifiItem per cached scan result, in the order returned. When results are
     * unavailable, it returns an empty list, not null.
     */
    public static List<WifiItem> getWifiList(Context context) {
        List<WifiItem> wifiList = new ArrayList<>();

        List<ScanResult> scanResults = getScanResults(context);
        if (scanResults != null) {
            for (ScanResult result : scanResults) {
                WifiItem item = new WifiItem();
                item.ssid = result.SSID;
                item.bssid = result.BSSID;
                item.capabilities = result.capabilities;
                item.level = result.level;
                item.frequency = result.frequency;
                item.timestamp = result.timestamp;
                wifiList.add(item);
            }
        }
        return wifiList;
    }

    /**
     * @param context context
     * @return null for can not get current wifi
     */
    public static WifiItem getCurrentWifi(Context context) {
        Context applicationContext = context.getApplicationContext();
        WifiManager wifiManager = (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Only a fully associated connection (supplicant state COMPLETED) counts as current.
        // Scanning or authenticating states return null.
        if (wifiInfo == null || wifiInfo.getSupplicantState() != SupplicantState.COMPLETED) {
            return null;
        }

        List<ScanResult> scanResults = getScanResults(context);
        if (scanResults != null) {
            for (ScanResult scanResult : scanResults) {
                if (wifiInfo.getBSSID() != null && scanResult.BSSID != null) {
                    // The connection info reports the SSID wrapped in double quotes while scan
                    // results do not, so quotes are stripped from both sides before comparing. The
                    // BSSID gets the same treatment.
                    if (TextUtils.equals(wifiInfo.getBSSID().replace("\"", ""),
                            scanResult.BSSID.replace("\"", ""))) {
                        if (wifiInfo.getSSID() != null && scanResult.SSID != null) {
                            if (TextUtils.equals(wifiInfo.getSSID().replace("\"", ""),
                                    scanResult.SSID.replace("\"", ""))) {
                                // A scan entry matching both BSSID and SSID supplies the full
                                // record, including signal level, capabilities and timestamp.
                                WifiItem result = new WifiItem();
                                result.ssid = scanResult.SSID;
                                result.bssid = scanResult.BSSID;
                                result.capabilities = scanResult.capabilities;
                                result.level = scanResult.level;
                                result.frequency = scanResult.frequency;
                                result.timestamp = scanResult.timestamp;
                                return result;
                            }
                        }
                    }
                }
            }
        }

        // Without a matching scan entry, only SSID, BSSID and, from API 21, frequency are filled.
        // The SSID keeps its quotes, capabilities stays null, and level and timestamp stay 0.
        WifiItem result = new WifiItem();
        result.ssid = wifiInfo.getSSID();
        result.bssid = wifiInfo.getBSSID();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            result.frequency = wifiInfo.getFrequency();
        }
        return result;
    }

    /**
     * @param context context
     * @return scan result
     */
    public static List<ScanResult> getScanResults(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }

        try {
            // Returns the results the system last cached; it does not start a scan. A thrown
            // exception, such as one for a missing permission, is logged and mapped to null.
            return wifiManager.getScanResults();
        } catch (Exception e) {
            Log.e("kanas", "wifiManager.getScanResults() invoke failed", e);
            return null;
        }
    }

    /**
     * @param wifiName wifiName
     * @return WifiConfiguration
     */
    public static WifiConfiguration createWifiConfiguration(String wifiName) {
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        // Saved configurations keep ASCII SSIDs inside double quotes, so the name Home is stored
        // with quotes around it.
        wifiConfiguration.SSID = "\"" + wifiName + "\"";
        // KeyMgmt.NONE makes this an open network. The cipher and protocol bits below are set as
        // well, but no key is supplied.
        wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        wifiConfiguration.wepTxKeyIndex = 0;
        wifiConfiguration.status = WifiConfiguration.Status.ENABLED;
        wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
        wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
        wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        return wifiConfiguration;

    }

    /**
     * @param context  context
     * @param wifiName wifiName
     * @return the configured network with this SSID, or null
     */
    public static WifiConfiguration findConfiguredNetwork(Context context, String wifiName) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }

        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        if (existingConfigs == null) {
            return null;
        }

        for (WifiConfiguration existingConfig : existingConfigs) {
            // Compares against the quoted form that createWifiConfiguration also builds. The first
            // match wins.
            if (existingConfig.SSID.equals("\"" + wifiName + "\"")) {
                return existingConfig;
            }
        }
        return null;
    }


    /**
     * SerializedName pins each JSON key to the current field name, so renaming a field keeps the
     * serialized key. serialVersionUID fixes the Java serialization form in the same way.
     */
    public static final class WifiItem implements Serializable {

        public static final long serialVersionUID = 1L;

        @SerializedName("ssid")
        public String ssid;
        @SerializedName("bssid")
        public String bssid;
        @SerializedName("capabilities")
        public String capabilities;
        @SerializedName("level")
        public int level;
        @SerializedName("frequency")
        public int frequency;
        @SerializedName("timestamp")
        public long timestamp;

    }
}
