/*
 * Serializable model of one music track, filled partly by Gson and partly by local fields such as
 * file path, lyric path and category. REMOTE and LOCAL are the values for mType, and the
 * constructor sets REMOTE. Equality uses the argument's id unless that id is -1, in which case it
 * compares file paths, and hashCode is constant to match. fixDuration fills mDurationMillis from
 * the seconds field; until it runs, mDurationMillis stays 0.
 */
package com.braderia.drabelia.bean;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

public class Music implements Serializable {

  public static final int REMOTE = 0;

  public static final int LOCAL = 1;



  @SerializedName("showTag")
  public int showTag;

  @SerializedName("musicId")
  public long mId;

  @SerializedName("name")
  public String mName;

  @SerializedName("description")
  public String mDescription;

  @SerializedName("duration")
  public int mDuration; // seconds

  public int mDurationMillis; // milliseconds

  public String mPath;

  public long mCategoryId;

  @SerializedName("artist")
  public String mArtist;

  @SerializedName("coverUrl")
  public String mCoverUrl;

  @SerializedName("musicMd5")
  public String md5;

  @SerializedName("lyricUrl")
  public String mLyricUrl;

  @SerializedName("lyricMd5")
  public String mLyricMd5;

  public String mLyricPath;

  @SerializedName("score")
  public double mScore;

  @SerializedName("musicUrl")
  public String mMusicUrl;

  @SerializedName("userRelation")
  public int mRelation;

  @SerializedName("status")
  public int mStatus;

  public int mType;

  public Music() {
    showTag = 0;
    mType = REMOTE;
  }

  public boolean equals(Object obj) {
    if (obj instanceof Music) {
      Music music = (Music) obj;
      // The branch depends on the argument's id, not this one's: an argument with id -1 is
      // compared by path through TextUtils.equals, where two null paths count as equal.
      if (music.mId != -1) {
        return music.mId == this.mId;
      } else {
        return TextUtils.equals(music.mPath, mPath);
      }
    }

    return false;
  }

  /**
   * equals() may match by id or by path depending on the argument, so only a constant hash stays
   * consistent with it.
   */
  @Override
  public int hashCode() {
    return 0;
  }

  public void fixDuration() {
    // Converts seconds to milliseconds, so 95 becomes 95000; it reads whatever mDuration holds at
    // the time of the call.
    mDurationMillis = mDuration * 1000;
  }

  public boolean isDirty() {
    // A track counts as dirty when either its download URL or its md5 is null or empty.
    return TextUtils.isEmpty(mMusicUrl) || TextUtils.isEmpty(md5);
  }

  public boolean hasLyric() {
    // Checks the string first so a null path never reaches new File, which would throw, then
    // requires the file to exist on disk.
    return !TextUtils.isEmpty(mLyricPath) && new File(mLyricPath).exists();
  }

}
