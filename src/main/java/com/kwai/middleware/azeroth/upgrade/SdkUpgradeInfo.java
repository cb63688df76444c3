/*
 * Gson-mapped description of one SDK upgrade under the JSON keys name, version, prompt and ignore;
 * @Keep preserves it under code shrinking.
 */
package com.kwai.middleware.azeroth.upgrade;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SdkUpgradeInfo implements Serializable {

  @SerializedName("name")
  public String mSdkName;

  @SerializedName("version")
  public String mSdkVersion;

  @SerializedName("prompt")
  public boolean mIsPrompt = true;

  /**
   * Gson builds the object through the no-arg constructor, so JSON without an ignore key leaves
   * this true.
   */
  @SerializedName("ignore")
  public boolean mIsIgnore = true;

  public SdkUpgradeInfo() {
  }

  public SdkUpgradeInfo(String sdkName, String sdkVersion) {
    mSdkName = sdkName;
    mSdkVersion = sdkVersion;
  }
}
