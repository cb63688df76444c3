/*
 * Collects Wi-Fi data for reporting. getWifiInfo returns the connected network's details, and
 * getWifiList turns the latest scan results into a JSON array, using that same WifiData to mark
 * the connected entry. Both check network permissions first; getWifiList also requires a location
 * permission for apps targeting API 23 or later. Each scan entry becomes an object with numbered
 * string keys, and the array ends with objects carrying the encoded udid and imei. The shared
 * instance keeps the Context it was first created with.
 */
package com.kuaishou.dfp.env.wifi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.kuaishou.dfp.base.data.DeviceIdentifiers;
import com.kuaishou.dfp.util.LogUtils;
import com.kuaishou.dfp.util.NetworkUtil;
import com.kuaishou.dfp.monitor.AlarmScheduler;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WifiScanner
{
  public static WifiScanner instance;
  public Context context;

  public WifiScanner(Context paramContext)
  {
    this.context = paramContext;
  }

  public static WifiScanner getInstance(Context paramContext)
  {
    // Not synchronized; the first caller's context is kept and later contexts are ignored.
    if (instance == null)
      instance = new WifiScanner(paramContext);
    return instance;
  }

  public void appendScanResults(WifiData paramWifiData, JSONArray paramJSONArray)
  {
    String time;
    List<ScanResult> localList;
    String connectedBssid;
    int size;
    try
    {
      WifiManager localWifiManager = (WifiManager)this.context.getSystemService("wifi");
      time = AlarmScheduler.getTimestamp();
      localList = localWifiManager.getScanResults();
      connectedBssid = null;
      if (paramWifiData != null)
      {
        // Quotes are removed from the connected BSSID before it is compared with scan entries.
        connectedBssid = paramWifiData.bssid;
        if (connectedBssid != null)
          connectedBssid = connectedBssid.replace("\"", "");
      }
      // A null or empty list returns here, so the udid and imei objects are appended only when at
      // least one scan result exists.
      if (localList == null)
        return;
      if (localList.size() == 0)
        return;
      size = localList.size();
    }
    catch (Throwable localThrowable1)
    {
      LogUtils.printThrowable(localThrowable1);
      return;
    }
    for (int j = 0; j < size; j++)
    {
      try
      {
        JSONObject localJSONObject = new JSONObject();
        // the network the device is connected to gets the full connection details
        if ((!TextUtils.isEmpty(connectedBssid)) && (localList.get(j).BSSID.equals(connectedBssid)))
        {
          // Keys 4 to 10 here come from paramWifiData: hidden, mac, rssi, link speed, frequency,
          // network id and gateway, each as a string.
          localJSONObject.put("0", localList.get(j).SSID);
          localJSONObject.put("1", localList.get(j).BSSID);
          localJSONObject.put("2", "1");
          localJSONObject.put("3", time);
          localJSONObject.put("4", Integer.toString(paramWifiData.hidden));
          localJSONObject.put("5", paramWifiData.mac);
          localJSONObject.put("6", paramWifiData.rssi);
          localJSONObject.put("7", Integer.toString(paramWifiData.linkSpeed));
          localJSONObject.put("8", Integer.toString(paramWifiData.frequency));
          localJSONObject.put("9", Integer.toString(paramWifiData.networkId));
          localJSONObject.put("10", paramWifiData.gateway);
          paramJSONArray.put(localJSONObject);
          continue;
        }
        // Other networks get "2" = "0" and the marker "KWE_N" for details only the connected
        // network has. Keys 7 and 9 here mean something different than in the connected row.
        localJSONObject.put("2", "0");
        localJSONObject.put("0", localList.get(j).SSID);
        localJSONObject.put("1", localList.get(j).BSSID);
        localJSONObject.put("3", time);
        localJSONObject.put("4", "KWE_N");
        localJSONObject.put("5", "KWE_N");
        localJSONObject.put("6", "KWE_N");
        // Key 7 holds -96 minus the signal level in dBm, so a level of -60 gives "-36". Key 9
        // holds the scan frequency.
        localJSONObject.put("7", Integer.toString(-96 - localList.get(j).level));
        localJSONObject.put("8", "KWE_N");
        localJSONObject.put("9", Integer.toString(localList.get(j).frequency));
        localJSONObject.put("10", "KWE_N");
        paramJSONArray.put(localJSONObject);
      }
      catch (Throwable localThrowable2)
      {
        // an entry that fails is skipped
      }
    }
    try
    {
      // Each identifier is appended after all scan entries as its own single-key object. A failure
      // on the udid also skips the imei object.
      paramJSONArray.put(new JSONObject().put("udid", NetworkUtil.encode(DeviceIdentifiers.getUdid(this.context))));
      paramJSONArray.put(new JSONObject().put("imei", NetworkUtil.encode(AlarmScheduler.getImei(this.context))));
    }
    catch (Throwable localThrowable3)
    {
      LogUtils.printThrowable(localThrowable3);
    }
  }

  public WifiData getWifiInfo()
  {
    try
    {
      // Returns null when any of the three permissions is missing or anything throws; otherwise it
      // returns the WifiData built by WifiUtils.
      if (!NetworkUtil.hasAllPermissions(this.context, new String[] { "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE" }))
      {
        LogUtils.d("getWifiInfo null");
        return null;
      }
      return WifiUtils.getWifiInfo(this.context);
    }
    catch (Throwable localThrowable)
    {
      LogUtils.printThrowable(localThrowable);
      return null;
    }
  }

  public JSONArray getWifiList(WifiData paramWifiData)
  {
    // Always returns an array, never null. It stays empty when permissions are lacking or on
    // failure.
    JSONArray localJSONArray = new JSONArray();
    try
    {
      boolean hasNetworkPermissions = NetworkUtil.hasAllPermissions(this.context, new String[] { "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE" });
      if (!hasNetworkPermissions)
      {
        LogUtils.d("getWifiListInfos null");
        return localJSONArray;
      }
      PackageInfo localPackageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 512);
      // apps targeting API 23+ also need a location permission to read scan results
      boolean canScan;
      // On older targets the fallback is the network check, which is already true here because the
      // method returned otherwise.
      if (localPackageInfo.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M)
        canScan = NetworkUtil.hasAnyPermission(this.context, new String[] { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" });
      else
        canScan = hasNetworkPermissions;
      if (canScan)
        appendScanResults(paramWifiData, localJSONArray);
      else
        LogUtils.d("getWifiListInfos null2");
    }
    catch (Throwable localThrowable)
    {
      LogUtils.printThrowable(localThrowable);
    }
    return localJSONArray;
  }
}
