/*
 * Gson model of push settings: three switches, a cap on shown content pushes and a silence window.
 * Field initializers give the defaults for keys missing from the JSON, such as 8 for
 * maxContentPushShowCount, because Gson builds the object through the implicit no-argument
 * constructor.
 */
package com.braderia.drabelia.bean;

import com.google.gson.annotations.SerializedName;

public class PushConfig {

  @SerializedName("pushSwitch")
  public boolean pushSwitch = false;

  //消息推送开关
  @SerializedName("messagePushSwitch")
  public boolean messagePushSwitch = false;

  //内容推送开关
  @SerializedName("contentPushSwitch")
  public boolean contentPushSwitch = false;

  //内容消息push最大显示数
  @SerializedName("maxContentPushShowCount")
  public int maxContentPushShowCount = 8;

  @SerializedName("silenceTimeStart")
  public int silenceTimeStart = 0;

  @SerializedName("silenceTimeEnd")
  public int silenceTimeEnd = 0;

}
