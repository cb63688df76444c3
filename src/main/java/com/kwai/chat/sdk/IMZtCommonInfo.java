/*
 * Supplies the common client fields the link layer sends, mostly by casting the single runtime
 * provider from AppRuntimeHolder to AppConfig or DeviceInfo, so that provider must implement both.
 * Product, platform and coordinates are fixed values, the user id and client IP fall back to -1 on
 * failure, and the network type comes from the application held by KwaiSignalManager.
 */
package com.kwai.chat.sdk;

import app.core.base.v2.config.AppConfig;
import app.runtime.AppRuntimeHolder;
import app.runtime.info.CommonInfoProvider;
import app.runtime.info.DeviceInfo;
import app.util6.CommonUtils;

import com.kwai.chat.kwailink.data.ZtCommonInfo;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class IMZtCommonInfo extends ZtCommonInfo {

    @Override
    public long getUid() {
        // A failed provider lookup, or a uid that Long.parseLong rejects such as null or "abc",
        // yields -1; "12345" yields 12345.
        CommonInfoProvider provider;
        try {
            provider = AppRuntimeHolder.Holder.INSTANCE.getProvider();
        } catch (Exception e) {
            return -1;
        }
        AppConfig config = (AppConfig) provider;
        try {
            String uid = config.getUid();
            return Long.parseLong(uid);
        } catch (Exception e) {
        }
        return -1;
    }

    @Override
    public String getC() {
        // Unlike getUid, this getter and the other provider getters let a failed lookup or cast
        // propagate to the caller.
        return ((AppConfig) AppRuntimeHolder.Holder.INSTANCE.getProvider()).getC();
    }

    @Override
    public String getKpn() {
        ((AppConfig) AppRuntimeHolder.Holder.INSTANCE.getProvider()).getKpn();
        // The provider's getKpn result above is discarded, and this fixed name is always returned;
        // getKpf does the same with its platform value.
        return "MV_MASTER";
    }

    @Override
    public String getKpf() {
        ((DeviceInfo) AppRuntimeHolder.Holder.INSTANCE.getProvider()).getKpf();
        return "ANDROID_PHONE";
    }

    @Override
    public long getClientIp() {
        String mIP = null;
        try {

            Enumeration<NetworkInterface> en;

            // Any failure while enumerating, including a null result from getNetworkInterfaces, is
            // swallowed and leaves mIP null.
            en = NetworkInterface.getNetworkInterfaces();
            // Take the first non-loopback IPv4 address found on any interface
            outer:
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress addr = enumIpAddr.nextElement();
                    String ip = addr.getHostAddress();

                    if (addr.isLoopbackAddress() || !(addr instanceof Inet4Address)) {
                        continue;
                    }
                    mIP = ip;
                    // The labeled break leaves both loops at once, so interface order decides
                    // which address wins.
                    break outer;

                }
            }

        } catch (Exception e) {

        }

        // If parseIpToInt throws for whatever mIP holds, -1 is returned.
        try {
            return CommonUtils.parseIpToInt(mIP);
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public String getDid() {
        return ((AppConfig) AppRuntimeHolder.Holder.INSTANCE.getProvider()).getDid();
    }

    @Override
    public String getMod() {
        return ((DeviceInfo) AppRuntimeHolder.Holder.INSTANCE.getProvider()).getMod();
    }

    @Override
    public String getSys() {
        return ((DeviceInfo) AppRuntimeHolder.Holder.INSTANCE.getProvider()).getSys();
    }

    @Override
    public String getAppVer() {
        return ((DeviceInfo) AppRuntimeHolder.Holder.INSTANCE.getProvider()).getAppVer();
    }

    @Override
    public String getVer() {
        return ((DeviceInfo) AppRuntimeHolder.Holder.INSTANCE.getProvider()).getVer();
    }

    @Override
    public String getNet() {
        return misc.util.NumberFormatter.getNetworkType(KwaiSignalManager.getInstance().getApplication());
    }

    @Override
    public String getLanguage() {
        return ((DeviceInfo) AppRuntimeHolder.Holder.INSTANCE.getProvider()).getLanguage();
    }

    @Override
    public String getCountryCode() {
        return ((DeviceInfo) AppRuntimeHolder.Holder.INSTANCE.getProvider()).getCountryCode();
    }

    @Override
    public String getLon() {
        ((DeviceInfo) AppRuntimeHolder.Holder.INSTANCE.getProvider()).getLon();
        // The provider's coordinate is discarded and the string 0.0 is returned; getLat does the
        // same.
        return String.valueOf(0.0);
    }

    @Override
    public String getLat() {
        ((DeviceInfo) AppRuntimeHolder.Holder.INSTANCE.getProvider()).getLat();
        return String.valueOf(0.0);
    }
}
