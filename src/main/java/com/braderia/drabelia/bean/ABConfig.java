/*
 * Holds a server-sent map of string keys to string values, filled by Gson from the configs key.
 */
package com.braderia.drabelia.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class ABConfig {

  @SerializedName("configs")
  public Map<String, String> configs;

}
