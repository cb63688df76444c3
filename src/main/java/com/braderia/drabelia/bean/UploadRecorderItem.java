/*
 * Serializable Gson model of a recording for upload, with text id, duration and text.
 */
package com.braderia.drabelia.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadRecorderItem implements Serializable {

  @SerializedName("duration")
  public long duration;

  @SerializedName("textId")
  public long textId;
  @SerializedName("text")
  public String text;
  /**
   * Being transient keeps filePath out of both Gson output and Java serialization, so it is null
   * after either kind of deserialization.
   */
  public transient String filePath;

  public UploadRecorderItem(long textId, long duration, String text, String filePath) {
    this.textId = textId;
    this.duration = duration;
    this.text = text;
    this.filePath = filePath;
  }
}
