package app.yoda.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The hybrid server's answer to a package check: result 1 means the list is valid. */
public class PackageUpdateResponse implements Serializable {
    @SerializedName("result")
    public int mResultCode;
    @SerializedName("packageList")
    public List<HybridPackageInfo> mPackageInfoList;
}
