/*
 * Gson model holding the list of URL strings from the response's single mapped key.
 */
package com.braderia.drabelia.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotStartResponse {

  @SerializedName("whatsappUrls")
  public List<String> mWhatsappUrls;

}
