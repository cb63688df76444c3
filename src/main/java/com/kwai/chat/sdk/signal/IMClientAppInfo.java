/*
 * Holds the app, device and session details passed to the link layer, extending ClientAppInfo with
 * public fields that default to an empty string. They are filled directly, through setters, or
 * once from a Builder. The app id is the exception: it lives in the superclass and is also
 * persisted to the "imbase_kvt" shared preferences, so getAppId can recover it when the superclass
 * holds none. The locale and the device name are read through suppliers at call time.
 * writeToParcel and readFromParcel must keep the same field order, because the parcel carries no
 * field names.
 */
package com.kwai.chat.sdk.signal;

import app.util6.CommonUtils;

import android.content.Context;
import android.os.Parcel;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.ClientAppInfo;
import com.kwai.chat.sdk.utils.Supplier;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 应用信息
 */
public class IMClientAppInfo extends ClientAppInfo {
    /**
     * Preference key under which setAppId stores a positive app id and getAppId reads it back.
     */
    public static final String APPID_SP_KEY = "KEY_APP_ID";
    /**
     * Default for the string fields, and for the Builder's string fields except its link log
     * directory.
     */
    public static final String UNKNOWN = "";

    /**
     * 链接信令日志文件存储目录
     */
    public String mLinkLogFileDir = UNKNOWN;
    /**
     * Session ID
     */
    public String sid = UNKNOWN;
    /**
     * 应用版本号
     */
    public int appVersionCode = 0;
    /**
     * 应用名称
     */
    public String appName = UNKNOWN;
    /**
     * 应用版本名称，比如：1.0.0
     */
    public String appVersionName = UNKNOWN;
    /**
     * 应用发布渠道
     */
    public String appReleaseChannel = UNKNOWN;
    /**
     * 应用包名
     */
    public String appPackageName = UNKNOWN;
    /**
     * 设备ID
     */
    public String deviceId = UNKNOWN;
    /**
     * 软DID
     */
    public String softDid = UNKNOWN;
    /**
     * DID
     */
    public String kwaiDid = UNKNOWN;
    /**
     * 设备使用的语言（zh_CN, en_US...）
     */
    public String locale = UNKNOWN;
    /**
     * 扩展信息：key-value
     */
    public Map<String, String> extensionInfoMap = new HashMap<>();

    /**
     * Reads the locale field each time it is called, so setLocale changes what getLocale returns
     * only while this default supplier is in place.
     */
    public Callable<String> localeSupplier = () -> locale;

    /**
     * Kept only in memory: like the three flags and the device name supplier below, it is not
     * written by writeToParcel.
     */
    public int mEnv = 0;

    public boolean mEnableCrashTracing;

    public boolean mEnableLinkLog;

    public boolean mEnablePowerSave;

    /**
     * Queried by getDeviceName on every call; it may stay null, and then the device name is an
     * empty string.
     */
    public Supplier<String> mDeviceNameSupplier;

    /**
     * Leaves every field at its default; used when the object is filled field by field or from a
     * Parcel through readFromParcel.
     */
    public IMClientAppInfo() {
    }

    /**
     * Copies each builder field by reference, so the extension map is the builder's own map object
     * and later changes to it show here. localeSupplier also comes from the builder, and the
     * builder's default supplier reads the builder's locale, not this object's field.
     */
    private IMClientAppInfo(Builder builder) {
        mLinkLogFileDir = builder.mLinkLogFileDir;
        sid = builder.sid;
        appVersionCode = builder.appVersionCode;
        appVersionName = builder.appVersionName;
        appReleaseChannel = builder.appReleaseChannel;
        appName = builder.appName;
        appPackageName = builder.appPackageName;
        deviceId = builder.deviceId;
        softDid = builder.softDid;
        kwaiDid = builder.kwaiDid;
        locale = builder.locale;
        localeSupplier = builder.localeSupplier;
        extensionInfoMap = builder.extensionInfoMap;
        mEnableCrashTracing = builder.mEnableCrashTracing;
        mEnableLinkLog = builder.mEnableLinkLog;
        mEnablePowerSave = builder.mEnablePowerSave;
        mDeviceNameSupplier = builder.deviceNameSupplier;
        mEnv = builder.env;
    }

    /**
     * Returns the superclass id when it is positive. Otherwise it reads the persisted id, falls
     * back to the superclass value when none is stored, and returns 0 if reading the preferences
     * throws. Example: a fresh process where super.getAppId() is 0 and 123 was stored earlier
     * returns 123.
     */
    @Override
    public int getAppId() {
        int appId = super.getAppId();
        if (appId > 0) {
            return appId;
        }
        try {
            return KwaiSignalManager.getInstance().getApplication().getSharedPreferences("imbase_kvt", Context.MODE_PRIVATE).getInt(APPID_SP_KEY, appId);
        } catch (Exception e) {
            MyLog.e(e);
            return 0;
        }
    }

    /**
     * Ignores zero and negative ids entirely, so neither the superclass value nor the stored one
     * can be cleared here. A positive id is set on the superclass first and then saved with apply,
     * which writes asynchronously; a failure to save is only logged.
     */
    @Override
    public void setAppId(int appId) {
        if (appId <= 0) {
            return;
        }
        super.setAppId(appId);
        try {
            KwaiSignalManager.getInstance().getApplication()
                    .getSharedPreferences("imbase_kvt", Context.MODE_PRIVATE).edit()
                    .putInt(APPID_SP_KEY, appId).apply();
        } catch (Exception e) {
            MyLog.e(e);
        }
    }

    @Override
    public String getAppName() {
        return appName;
    }

    /**
     * 设置应用名称
     */
    @Override
    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public String getAppPackageName() {
        return appPackageName;
    }

    /**
     * 设置应用包名
     */
    @Override
    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    @Override
    public String getAppReleaseChannel() {
        return appReleaseChannel;
    }

    /**
     * 设置应用发布渠道
     */
    @Override
    public void setAppReleaseChannel(String appReleaseChannel) {
        this.appReleaseChannel = appReleaseChannel;
    }

    @Override
    public int getAppVersionCode() {
        return appVersionCode;
    }

    /**
     * 设置应用版本号
     */
    @Override
    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    @Override
    public String getAppVersionName() {
        return appVersionName;
    }

    /**
     * 设置应用版本名称，比如：1.0.0
     */
    @Override
    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 设置设备ID
     */
    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Returns the live map rather than a copy, so callers that modify it change what is parceled
     * and printed.
     */
    @Override
    public Map<String, String> getExtensionInfoMap() {
        return extensionInfoMap;
    }

    /**
     * 设置扩展信息MAP
     */
    public void setExtensionInfoMap(Map<String, String> extensionInfoMap) {
        this.extensionInfoMap = extensionInfoMap;
    }

    @Override
    public String getKwaiDid() {
        return kwaiDid;
    }

    /**
     * 设置DID
     */
    @Override
    public void setKwaiDid(String kwaiDid) {
        this.kwaiDid = kwaiDid;
    }

    public String getLinkLogFileDir() {
        return mLinkLogFileDir;
    }

    public void setLinkLogFileDir(String mLinkLogFileDir) {
        this.mLinkLogFileDir = mLinkLogFileDir;
    }

    /**
     * Returns the supplier's result, even when that result is null. Only if the supplier throws is
     * the exception logged and the stored locale field returned. A null supplier also ends at the
     * field, because the resulting exception is caught.
     */
    @Override
    public String getLocale() {
        try {
            return localeSupplier.call();
        } catch (Exception e) {
            MyLog.e(e);
        }
        return this.locale;
    }

    /**
     * 设置设备语言
     */
    @Override
    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getSid() {
        return sid;
    }

    /**
     * 设置SessionId
     */
    public void setSid(String sid) {
        this.sid = sid;
    }

    @Override
    public String getSoftDid() {
        return softDid;
    }

    /**
     * 设置软DID
     */
    @Override
    public void setSoftDid(String softDid) {
        this.softDid = softDid;
    }

    public boolean isEnableCrashTracing() {
        return mEnableCrashTracing;
    }

    public boolean isEnableLinkLog() {
        return mEnableLinkLog;
    }

    public void setDeviceNameSupplier(Supplier<String> deviceNameSupplier) {
        this.mDeviceNameSupplier = deviceNameSupplier;
    }

    public void setEnv(int env) {
        mEnv = env;
    }

    /**
     * Returns "" when no supplier is set; otherwise the supplier's value passed through
     * CommonUtils.nullToEmpty.
     */
    @Override
    public String getDeviceName() {
        return mDeviceNameSupplier != null ? CommonUtils.nullToEmpty(mDeviceNameSupplier.get()) : "";
    }

    public int getEnv() {
        return mEnv;
    }

    public boolean isEnablePowerSave() {
        return mEnablePowerSave;
    }

    /**
     * Joins the string fields and the version code with ";" in a fixed order. It leaves out the
     * app id, the flags and env, and it prints the raw locale field rather than the supplier's
     * value.
     */
    @Override
    public String toString() {

        return mLinkLogFileDir + ";" +
                sid + ";" +
                appVersionCode + ";" +
                appVersionName + ";" +
                appReleaseChannel + ";" +
                appName  + ";" +
                appPackageName  + ";" +
                deviceId + ";" +
                softDid + ";" +
                kwaiDid + ";" +
                locale + ";" +
                (extensionInfoMap != null ? extensionInfoMap.toString() : " extensionInfoMap is null");
    }

    /**
     * Writes twelve values through the getters and then the extension map, so the app id may come
     * from preferences and the locale from the supplier. A new field must be added at the same
     * position in readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getLinkLogFileDir());
        dest.writeInt(getAppId());
        dest.writeString(getSid());
        dest.writeInt(getAppVersionCode());
        dest.writeString(getAppVersionName());
        dest.writeString(getAppReleaseChannel());
        dest.writeString(getAppName());
        dest.writeString(getAppPackageName());
        dest.writeString(getDeviceId());
        dest.writeString(getSoftDid());
        dest.writeString(getKwaiDid());
        dest.writeString(getLocale());
        dest.writeMap(getExtensionInfoMap());
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. The id goes through
     * setAppId, so a non-positive id is dropped and a positive one is also persisted. The locale
     * lands in the field, which getLocale returns only through the default supplier or when the
     * supplier fails. The map is read with ClientAppInfo's class loader.
     */
    @Override
    public void readFromParcel(Parcel source) {
        setLinkLogFileDir(source.readString());
        setAppId(source.readInt());
        setSid(source.readString());
        setAppVersionCode(source.readInt());
        setAppVersionName(source.readString());
        setAppReleaseChannel(source.readString());
        setAppName(source.readString());
        setAppPackageName(source.readString());
        setDeviceId(source.readString());
        setSoftDid(source.readString());
        setKwaiDid(source.readString());
        setLocale(source.readString());
        setExtensionInfoMap(source.readHashMap(ClientAppInfo.class.getClassLoader()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Collects values through chained setters, and build passes all of them to the private
     * constructor. Unset strings default to empty, except the link log directory, which stays
     * null.
     */
    public static class Builder {
        /**
         * 链接信令日志文件存储目录
         */
        public String mLinkLogFileDir;
        /**
         * Session ID
         */
        public String sid = UNKNOWN;
        /**
         * 应用版本号
         */
        public int appVersionCode = 0;
        /**
         * 应用名称
         */
        public String appName = UNKNOWN;
        /**
         * 应用版本名称，比如：1.0.0
         */
        public String appVersionName = UNKNOWN;
        /**
         * 应用发布渠道
         */
        public String appReleaseChannel = UNKNOWN;
        /**
         * 应用包名
         */
        public String appPackageName = UNKNOWN;
        /**
         * 设备ID
         */
        public String deviceId = UNKNOWN;
        /**
         * 软DID
         */
        public String softDid = UNKNOWN;
        /**
         * DID
         */
        public String kwaiDid = UNKNOWN;
        /**
         * 设备使用的语言（zh_CN, en_US...）
         */
        public String locale = UNKNOWN;
        /**
         * 扩展信息：key-value
         */
        public Map<String, String> extensionInfoMap = new HashMap<>();

        /**
         * Reads the builder's own locale field when called, so the deprecated setLocale(String)
         * takes effect only if setLocale(Callable) is not used.
         */
        public Callable<String> localeSupplier = () -> locale;

        public boolean mEnableCrashTracing;

        public boolean mEnableLinkLog;

        public boolean mEnablePowerSave;

        public Supplier<String> deviceNameSupplier;

        public int env;

        public Builder() {
        }

        /**
         * An empty deviceId is only logged; the instance is still built and returned.
         */
        public IMClientAppInfo build() {
            if (CommonUtils.isEmptyText(this.deviceId)) {
                MyLog.e("IMClientAppInfo: deviceId not init.");
            }
            return new IMClientAppInfo(this);
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
            return this;
        }

        public Builder setAppReleaseChannel(String appReleaseChannel) {
            this.appReleaseChannel = appReleaseChannel;
            return this;
        }

        public Builder setAppVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
            return this;
        }

        public Builder setAppVersionName(String appVersionName) {
            this.appVersionName = appVersionName;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setExtensionInfoMap(Map<String, String> extensionInfoMap) {
            this.extensionInfoMap = extensionInfoMap;
            return this;
        }

        public Builder setKwaiDid(String kwaiDid) {
            this.kwaiDid = kwaiDid;
            return this;
        }

        public Builder setLinkLogFileDir(String mLinkLogFileDir) {
            this.mLinkLogFileDir = mLinkLogFileDir;
            return this;
        }

        /**
         * @param locale 已废弃，请使用 setLocale(Callable<String> supplier)
         */
        @Deprecated
        public Builder setLocale(String locale) {
            this.locale = locale;
            return this;
        }

        /**
         * Replaces the default supplier, so a string given to setLocale(String) is then used by
         * getLocale only when this supplier throws.
         */
        public Builder setLocale(Callable<String> supplier) {
            this.localeSupplier = supplier;
            return this;
        }

        public Builder setSid(String sid) {
            this.sid = sid;
            return this;
        }

        public Builder setSoftDid(String softDid) {
            this.softDid = softDid;
            return this;
        }

        public Builder setEnableCrashTracing(boolean enableCrashTracing) {
            this.mEnableCrashTracing = enableCrashTracing;
            return this;
        }

        public Builder setEnableLinkLog(boolean enableLinkLog) {
            this.mEnableLinkLog = enableLinkLog;
            return this;
        }

        public Builder setDeviceNameSupplier(Supplier<String> supplier) {
            this.deviceNameSupplier = supplier;
            return this;
        }

        public Builder setEnv(int env) {
            this.env = env;
            return this;
        }

        public Builder setEnablePowerSave(boolean mEnablePowerSave) {
            this.mEnablePowerSave = mEnablePowerSave;
            return this;
        }
    }
}
