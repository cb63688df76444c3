/*
 * Serializable Gson model of one comment on a video, with author, text, timestamps, and root and
 * reply ids.
 */
package com.braderia.drabelia.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentModel implements Serializable {

  @SerializedName("commentId")
  public long commentId;

  @SerializedName("createTime")
  public long createTime;

  @SerializedName("updateTime")
  public long updateTime;

  @SerializedName("videoId")
  public long videoId;

  @SerializedName("userId")
  public long userId;

  @SerializedName("avatar")
  public String avatar;

  @SerializedName("userName")
  public String userName;

  @SerializedName("comment")
  public String comment;

  @SerializedName("rootCommentId")
  public long rootCommentId;

  @SerializedName("replyId")
  public long replyId;

  /**
   * Two CommentModel objects are equal when their commentId matches, whatever their other fields
   * hold; any other type falls back to Object identity.
   */
  public boolean equals(Object o) {
    if (o instanceof CommentModel) {
      return this.commentId == ((CommentModel) o).commentId;
    }

    return super.equals(o);
  }

  public int hashCode() {
    // Hashes the decimal text of commentId, so equal ids give equal hashes as equals requires; for
    // example, id 42 hashes like the string "42".
    return String.valueOf(commentId).hashCode();
  }

}
