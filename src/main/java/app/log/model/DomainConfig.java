/*
 * Gson model with three host lists; a key absent from the JSON leaves its list null.
 */
package app.log.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DomainConfig {
  @SerializedName("logDomain")
  public List<String> logHosts;

  @SerializedName("uploadDomain")
  public List<String> uploadHosts;

  @SerializedName("apiDomain")
  public List<String> apiHosts;
}
