/*
 * Gson model of a server notice with an id, message, action code and version code; NOTIFY, UPGRADE
 * and FORCE_UPGRADE name the action values 0, 1 and 2.
 */
package com.braderia.drabelia.bean;

import com.google.gson.annotations.SerializedName;

public class NotifyConfig {
  public static final int NOTIFY = 0;
  public static final int UPGRADE = 1;
  public static final int FORCE_UPGRADE = 2;

  @SerializedName("notifyId")
  public String id;

  @SerializedName("notifyMessage")
  public String message;

  @SerializedName("action")
  public int action;

  @SerializedName("versionCode")
  public int versionCode;

}
