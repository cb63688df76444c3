package com.kwai.chat.kwailink.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * What the IM link knows of the app it serves: the app id it holds itself, and the app and device
 * details that the app's own subclass supplies. Parcelable so it can reach the link service.
 */
public abstract class ClientAppInfo implements Parcelable {
    public int appId;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public abstract String getAppName();

    public abstract void setAppName(String appName);

    public abstract String getAppPackageName();

    public abstract void setAppPackageName(String appPackageName);

    public abstract String getAppReleaseChannel();

    public abstract void setAppReleaseChannel(String appReleaseChannel);

    public abstract int getAppVersionCode();

    public abstract void setAppVersionCode(int appVersionCode);

    public abstract String getAppVersionName();

    public abstract void setAppVersionName(String appVersionName);

    public abstract String getDeviceId();

    public abstract void setDeviceId(String deviceId);

    public abstract Map<String, String> getExtensionInfoMap();

    public abstract String getKwaiDid();

    public abstract void setKwaiDid(String kwaiDid);

    public abstract String getLocale();

    public abstract void setLocale(String locale);

    public abstract String getSoftDid();

    public abstract void setSoftDid(String softDid);

    public abstract String getDeviceName();

    /** Fills this info from a parcel written by writeToParcel. */
    public abstract void readFromParcel(Parcel source);
}
