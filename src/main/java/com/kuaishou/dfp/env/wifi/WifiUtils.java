/*
 * Builds a WifiData record for the connected Wi-Fi network. The MAC comes from DeviceIdentifiers
 * and the rest from WifiManager's connection and DHCP info. intToIp and longToIp render a packed
 * IPv4 address with the lowest byte as the first octet.
 */
package com.kuaishou.dfp.env.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.kuaishou.dfp.base.data.DeviceIdentifiers;
import com.kuaishou.dfp.util.LogUtils;

public class WifiUtils
{
  public static String intToIp(int paramInt)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(0xFF & paramInt);
    localStringBuilder.append(".");
    localStringBuilder.append(0xFF & paramInt >> 8);
    localStringBuilder.append(".");
    localStringBuilder.append(0xFF & paramInt >> 16);
    localStringBuilder.append(".");
    localStringBuilder.append(0xFF & paramInt >> 24);
    return localStringBuilder.toString();
  }

  public static String longToIp(long paramLong)
  {
    // Same layout as intToIp for a long. Only the low 32 bits are read, so sign extension of a
    // widened int gateway does not change the result.
    return new StringBuffer().append(String.valueOf((int)(paramLong & 0xFF))).append('.').append(String.valueOf((int)(0xFF & paramLong >> 8))).append('.').append(String.valueOf((int)(0xFF & paramLong >> 16))).append('.').append(String.valueOf((int)(0xFF & paramLong >> 24))).toString();
  }

  public static WifiData getWifiInfo(Context paramContext)
  {
    // The record's fields are set only at the end, so an exception before then returns it with
    // default values rather than null.
    WifiData localWifiData = new WifiData();
    try
    {
      String mac = DeviceIdentifiers.getMacAddress(paramContext, true);
      // An empty MAC or the fixed value 02:00:00:00:00:00 is replaced by the marker "KWE_N".
      if ((TextUtils.isEmpty(mac)) || (mac.equals("02:00:00:00:00:00")))
        mac = "KWE_N";
      WifiManager localWifiManager = (WifiManager)paramContext.getSystemService("wifi");
      WifiInfo localWifiInfo = localWifiManager.getConnectionInfo();
      String ip = intToIp(localWifiInfo.getIpAddress());
      String ssid = localWifiInfo.getSSID();
      int networkId = localWifiInfo.getNetworkId();
      int linkSpeed = localWifiInfo.getLinkSpeed();
      String bssid = localWifiInfo.getBSSID();
      int hidden;
      if (localWifiInfo.getHiddenSSID())
        hidden = 1;
      else
        hidden = 0;
      // RSSI is stored as a string, for example "-55", while hidden is stored as 1 or 0.
      String rssi = "" + localWifiInfo.getRssi();
      // Frequency stays 0 below API 21 or if the call throws. The inner catch keeps that failure
      // from discarding the other fields.
      int frequency = 0;
      try
      {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
          frequency = localWifiInfo.getFrequency();
      }
      catch (Throwable localThrowable)
      {
        LogUtils.printThrowable(localThrowable);
      }
      android.net.DhcpInfo localDhcpInfo = localWifiManager.getDhcpInfo();
      String gateway = longToIp(localDhcpInfo.gateway);
      localWifiData.mac = mac;
      localWifiData.ip = ip;
      localWifiData.ssid = ssid;
      localWifiData.networkId = networkId;
      localWifiData.linkSpeed = linkSpeed;
      localWifiData.bssid = bssid;
      localWifiData.hidden = hidden;
      localWifiData.rssi = rssi;
      localWifiData.frequency = frequency;
      localWifiData.gateway = gateway;
    }
    catch (Throwable localThrowable)
    {
      LogUtils.printThrowable(localThrowable);
    }
    return localWifiData;
  }
}
