/*
 * Gson target for the upgrade-check reply; the list under the key sdkinfo maps to
 * mUpgradeInfoList.
 */
package app.upgrade;

import com.google.gson.annotations.SerializedName;

import com.kwai.middleware.azeroth.upgrade.SdkUpgradeInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器版本检测返回
 */
public class UpgradeInfoResponse implements Serializable {

    @SerializedName("sdkinfo")
    public List<SdkUpgradeInfo> mUpgradeInfoList;

}
