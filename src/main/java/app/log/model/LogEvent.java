/*
 * One analytics event as Gson serializes it: each field maps to the snake_case JSON key in its
 * annotation, and EventLogger fills every field it sets before handing the JSON to the log
 * service.
 */
package app.log.model;

import com.google.gson.annotations.SerializedName;

public class LogEvent {

  /**
   * Per-device counter assigned by EventLogger; -1 when its preferences could not be opened.
   */
  @SerializedName("sequence_number")
  public long mSequenceNumber;

  @SerializedName("type")
  public String mType;

  @SerializedName("action")
  public String mAction;

  @SerializedName("obj")
  public String mObj;

  @SerializedName("params")
  public String mParams;

  @SerializedName("extra")
  public String mExtra;

  @SerializedName("device_id")
  public String mDeviceId;

  @SerializedName("user_id")
  public String mUserId;

  @SerializedName("version_name")
  public String mVersionName;

  @SerializedName("version_code")
  public int mVersionCode;

  /**
   * EventLogger never assigns these, so they stay 0.0 in every event it builds.
   */
  @SerializedName("latitude")
  public double mLatitude;

  @SerializedName("longitude")
  public double mLongitude;

  @SerializedName("current_page")
  public String mCurrentPage;

  @SerializedName("refer_page")
  public String mReferPage;

  @SerializedName("channel")
  public String mChannel;

  @SerializedName("os_version")
  public int mOsVersion;

  @SerializedName("device_model")
  public String mDeviceModel;

  @SerializedName("ab")
  public String mAb;

  @SerializedName("network")
  public String mNetwork;

  @SerializedName("language")
  public String mLanguage;

  @SerializedName("package_name")
  public String mPackageName;

  /**
   * Wall-clock milliseconds since the epoch, taken when the event is built.
   */
  @SerializedName("timestamp")
  public long mTimestamp;
}
