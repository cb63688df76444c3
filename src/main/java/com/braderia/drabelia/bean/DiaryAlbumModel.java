/*
 * Serializable Gson model of one date group of videos: a date label and key, a list of VideoModel
 * entries read from ugcList, and a residualCount from the server.
 */
package com.braderia.drabelia.bean;

import com.google.gson.annotations.SerializedName;
import app.model2.VideoModel;

import java.io.Serializable;
import java.util.List;

public class DiaryAlbumModel implements Serializable {

  @SerializedName("date")
  public String date;

  @SerializedName("dateKey")
  public String dateKey;

  @SerializedName("ugcList")
  public List<VideoModel> mAlbumModelList;

  @SerializedName("residualCount")
  public int residualCount;
}
