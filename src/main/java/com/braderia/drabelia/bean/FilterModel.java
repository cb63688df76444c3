/*
 * Gson model of one filter with type tag, download URL and md5, name, id, cover and sort sequence.
 * Identity rests on mFilterId alone, which defaults to 0, the same value as NONE_ID.
 */
package com.braderia.drabelia.bean;

import com.google.gson.annotations.SerializedName;

public class FilterModel {
  @SerializedName("showTag")
  public int mFilterType = 0;

  @SerializedName("filterUrl")
  public String mFilterUrl;

  @SerializedName("filterMd5")
  public String mFilterMd5;

  @SerializedName("filterName")
  public String mFilterName;

  @SerializedName("filterId")
  public long mFilterId;

  @SerializedName("coverUrl")
  public String mCoverUrl;

  @SerializedName("sequence")
  public int mSequence;

  public static final int NONE_ID = 0;

  @Override
  public boolean equals(Object o) {
    boolean result;
    if (o instanceof FilterModel) {
      FilterModel other = (FilterModel) o;
      // Only the ids are compared, so two filters with different names but the same id are equal.
      result = mFilterId == other.mFilterId;
    } else {
      result = super.equals(o);
    }

    return result;
  }

  @Override
  public int hashCode() {
    // Adds 31 to the Long hash of the id, which depends only on the id and so stays consistent
    // with equals; id 0 gives 31.
    return 31 + Long.valueOf(mFilterId).hashCode();
  }

  public String getDirName() {
    // Joins name and id with no separator, so "Warm" and 12 give "Warm12", and a null name gives
    // "null12".
    return mFilterName + mFilterId;
  }
}
