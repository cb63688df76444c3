/*
 * Serializable Gson model carrying a single duration value read from the duration key.
 */
package com.braderia.drabelia.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TemplateSection implements Serializable {

  @SerializedName("duration")
  public long duration;

}
