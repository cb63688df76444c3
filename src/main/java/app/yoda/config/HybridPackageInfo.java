package app.yoda.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One offline package of web pages as the hybrid server lists it: id, version, zip url and MD5,
 * whether it replaces the old files (packageType 1) and when to load it (loadType 1 at once, 2 on
 * Wi-Fi only).
 */
public class HybridPackageInfo implements Serializable {
    @SerializedName("hyId")
    public String mHyId;
    @SerializedName("version")
    public int mVersion;
    @SerializedName("packageUrl")
    public String mPackageUrl;
    @SerializedName("checksum")
    public String mChecksum;
    @SerializedName("packageType")
    public int mPackageType;
    @SerializedName("loadType")
    public int mLoadType;
}
