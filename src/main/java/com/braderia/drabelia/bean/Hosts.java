/*
 * Gson model of three host lists, for API, upload and log traffic, read from apiDomain,
 * uploadDomain and logDomain.
 */
package com.braderia.drabelia.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Hosts {

  @SerializedName("apiDomain")
  public List<String> apiHosts;

  @SerializedName("uploadDomain")
  public List<String> uploadHosts;

  @SerializedName("logDomain")
  public List<String> logHosts;

}
