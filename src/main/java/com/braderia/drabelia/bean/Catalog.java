/*
 * Gson model of one category, mapping its icon, numeric id and name from the JSON keys
 * categoryIcon, categoryId and categoryName.
 */
package com.braderia.drabelia.bean;

import com.google.gson.annotations.SerializedName;

public class Catalog {

  @SerializedName("categoryIcon")
  public String icon;

  @SerializedName("categoryId")
  public long id;

  @SerializedName("categoryName")
  public String name;

}
