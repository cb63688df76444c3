/*
 * Builds the common parameter map for log reports: app id, SDK version, and the master session
 * server's host and port.
 */
package com.kwai.chat.sdk.logreport.utils;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.kwai.chat.sdk.signal.KwaiSignalManager;

import java.util.HashMap;
import java.util.Map;

@Keep
public class LogProvider {
    public static String serverAddress;

    public static Map<String, Object> getCommonParams() {
        Map<String, Object> parametersOut = new HashMap<>();
        return getCommonParams(parametersOut);
    }

    /**
     * Fills and returns the map passed in, overwriting those keys.
     */
    public static Map<String, Object> getCommonParams(Map<String, Object> parametersOut) {
        parametersOut.put("appId", KwaiSignalManager.getInstance().getClientUserInfo() == null ? "" : KwaiSignalManager.getInstance().getClientAppInfo().getAppId());
        parametersOut.put("imsdkVersion", "2.8.1.49");
        // serverAddress is static, so once a non-empty address is cached it is reused and not
        // fetched again.
        if (TextUtils.isEmpty(serverAddress)) {
            serverAddress = KwaiSignalManager.getInstance().getKwaiLinkClient().getMasterSessionServerAddress();
        }
        if (!TextUtils.isEmpty(serverAddress)) {
            // "host:443" gives serverLinkIp "host" and serverLinkPort "443" as strings; an address
            // without a colon adds neither key.
            String[] addrArr = serverAddress.split(":");
            if (addrArr.length >= 2) {
                parametersOut.put("serverLinkIp", addrArr[0]);
                parametersOut.put("serverLinkPort", addrArr[1]);
            }
        }
        return parametersOut;
    }
}
