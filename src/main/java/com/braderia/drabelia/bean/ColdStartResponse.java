/*
 * Gson model of a startup response that bundles host lists, the user id, resize hosts, an app-list
 * key and several nested configuration objects into one object. Several field names differ from
 * their JSON keys, such as domain into hosts and suspendConfig into pendantConfig, so the
 * @SerializedName value and not the field name must match the server's key.
 */
package com.braderia.drabelia.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ColdStartResponse {

  @SerializedName("domain")
  public Hosts hosts;

  /**
   * A response without userId leaves the primitive default 0.
   */
  @SerializedName("userId")
  public long userId;

  @SerializedName("resizeHosts")
  public List<String> resizeHosts;

  @SerializedName("videoPreloadConfig")
  public VideoPreloadConfig videoPreloadConfig;

  @SerializedName("notifyConfig")
  public NotifyConfig notifyConfig;

  @SerializedName("abConfig")
  public ABConfig abConfig;

  @SerializedName("storeCommentConfig")
  public RateConfig rateConfig;

  @SerializedName("pushConfig")
  public PushConfig pushConfig;

  @SerializedName("suspendConfig")
  public PendantConfig pendantConfig;

  @SerializedName("redDotConfig")
  public FeatureRedDotConfig featureRedDotConfig;

  @SerializedName("appListKey")
  public String appListKey;

  @SerializedName("commercialization")
  public CommercializationConfig commercializationConfig;

  @SerializedName("exportQualityConfig")
  public ExportQualityConfig mExportQualityConfig;

}
