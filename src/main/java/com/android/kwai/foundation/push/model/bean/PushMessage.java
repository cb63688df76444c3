/*
 * Holds one push notification's data. Gson fills it through the @SerializedName keys, Android
 * moves it between components as a Parcelable, and its fields line up with the push_message
 * columns declared in PushDatabase_Impl. Identity rests on id alone: equals and hashCode compare
 * nothing else, so two messages with the same id but different content count as one in sets and
 * maps. Boxed fields stay null when absent. Each numeric or boolean getter swaps null for a
 * default (0, false, or 4 for message type), while the string getters return the raw value.
 * writeToParcel and the Parcel constructor must handle fields in the same order.
 */
package com.android.kwai.foundation.push.model.bean;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Push message data model with all fields set {@code public}
 */
@Keep
public class PushMessage implements Parcelable {
  /**
   * id is the only field read by equals and hashCode, and it matches the NOT NULL primary key
   * column of the push_message table.
   */
  @SerializedName("id")
  @NonNull
  public          String             id;
  @SerializedName("title")
  public          String             title;
  @SerializedName("body")
  public          String             body;
  @SerializedName("uri")
  public          String             uri;
  /**
   * isValid requires this to be non-null, even though getOfflineExpireMillis reports a missing
   * value as 0.
   */
  @SerializedName("offlineExpireMillis")
  public          Long               offlineExpireMillis;
  @SerializedName("createTime")
  public          Long               createTime;
  @SerializedName("image")
  public          String             image;
  @SerializedName("style")
  public          Integer            style;
  /**
   * isValid requires this to be non-empty; the JSON key "server_key" differs from the field name.
   */
  @SerializedName("server_key")
  public          String             serverKey;
  @SerializedName("small_picture")
  public          String             smallPicture;
  @SerializedName("badge")
  public          Integer            badge;
  @SerializedName("heads_up")
  public          Integer            headsUp;
  @SerializedName("priority")
  public          Integer            priority;
  @SerializedName("skip_frequency_control")
  public          Boolean            skipFrequencyControl;
  /**
   * The JSON key "push_message_type" differs from both the field name and the message_type table
   * column; getMessageType returns 4 when this is null.
   */
  @SerializedName("push_message_type")
  public          Integer            messageType;
  public          String             channel;
  public          Boolean            hasShown;
  @SerializedName("push_type")
  public          Integer            pushType;
  
  
  /**
   * Android finds this static field by name when it unparcels the class; it delegates to the
   * Parcel constructor, so the read order stays in one place.
   */
  public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
    @Override
    public PushMessage createFromParcel(Parcel in) {
      return new PushMessage(in);
    }
    
    @Override
    public PushMessage[] newArray(int size) {
      return new PushMessage[size];
    }
  };
  
  /**
   * Leaves every field null, so until fields are set the getters return their defaults and isValid
   * returns false.
   */
  public PushMessage() {
  
  }
  
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj != null && PushMessage.class == obj.getClass()) {
      PushMessage other = (PushMessage) obj;
      return Objects.equals(this.id, other.getId());
    } else {
      return false;
    }
  }
  
  @Override
  public int hashCode() {
    // Agrees with equals because it hashes only id; a null id hashes to 0.
    return Objects.hashCode(id);
  }
  
  public Integer getBadge() {
    return badge == null ? 0 : badge;
  }
  
  public String getBody() {
    return body;
  }
  
  public String getChannel() {
    return channel;
  }
  
  public Long getCreateTime() {
    return createTime == null ? 0 : createTime;
  }
  
  public Boolean getHasShown() {
    return hasShown == null ? false : hasShown;
  }
  
  public Integer getHeadsUp() {
    return headsUp == null ? 0 : headsUp;
  }
  
  public String getId() {
    return id;
  }
  
  public String getImage() {
    return image;
  }
  
  public Integer getMessageType() {
    // Unlike the other numeric getters, a missing message type is reported as 4, not 0.
    return messageType == null ? 4 : messageType;
  }
  
  public Long getOfflineExpireMillis() {
    return offlineExpireMillis == null ? 0 : offlineExpireMillis;
  }
  
  public Integer getPriority() {
    return priority == null ? 0 : priority;
  }
  
  public Integer getPushType() {
    return pushType == null ? 0 : pushType;
  }
  
  public String getServerKey() {
    return serverKey;
  }
  
  public Boolean getSkipFrequencyControl() {
    return skipFrequencyControl == null ? false : skipFrequencyControl;
  }
  
  public String getSmallPicture() {
    return smallPicture;
  }
  
  public Integer getStyle() {
    return style == null ? 0 : style;
  }
  
  public String getTitle() {
    return title;
  }
  
  public String getUri() {
    return uri;
  }
  
  /**
   * Reads the raw fields, not the defaulting getters. For example, with id "a", serverKey "k" and
   * offlineExpireMillis null, the result is false, although getOfflineExpireMillis would return 0.
   */
  public boolean isValid() {
    return !TextUtils.isEmpty(id) && offlineExpireMillis != null && !TextUtils.isEmpty(serverKey);
  }
  
  public void setBadge(Integer badge) {
    this.badge = badge;
  }
  
  public void setBody(String body) {
    this.body = body;
  }
  
  public void setChannel(String channel) {
    this.channel = channel;
  }
  
  public void setCreateTime(Long createTime) {
    this.createTime = createTime;
  }
  
  public void setHasShown(Boolean hasShown) {
    this.hasShown = hasShown;
  }
  
  public void setHeadsUp(Integer headsUp) {
    this.headsUp = headsUp;
  }
  
  public void setId(String id) {
    this.id = id;
  }
  
  public void setImage(String image) {
    this.image = image;
  }
  
  public void setMessageType(Integer messageType) {
    this.messageType = messageType;
  }
  
  public void setOfflineExpireMillis(Long offlineExpireMillis) {
    this.offlineExpireMillis = offlineExpireMillis;
  }
  
  public void setPriority(Integer priority) {
    this.priority = priority;
  }
  
  public void setPushType(Integer pushType) {
    this.pushType = pushType;
  }
  
  public void setServerKey(String serverKey) {
    this.serverKey = serverKey;
  }
  
  public void setSkipFrequencyControl(Boolean skipFrequencyControl) {
    this.skipFrequencyControl = skipFrequencyControl;
  }
  
  public void setSmallPicture(String smallPicture) {
    this.smallPicture = smallPicture;
  }
  
  public void setStyle(Integer style) {
    this.style = style;
  }
  
  public void setTitle(String title) {
    this.title = title;
  }
  
  public void setUri(String uri) {
    this.uri = uri;
  }
  
  @Override
  public String toString() {
    // Puts each field on its own line; null fields print as the text null.
    return "PushMessage{" + "\nid='" + id + '\'' + ", \ntitle='" + title + '\'' + ", \nbody='" +
        body + '\'' + ", \nuri='" + uri + '\'' + ", \nofflineExpireMillis=" +
        offlineExpireMillis + ", \ncreateTime=" + createTime + ", \nimage='" + image + '\'' +
        ", \nstyle=" + style + ", \nserverKey='" + serverKey + '\'' + ", \nsmallPicture='" +
        smallPicture + '\'' + ", \nbadge=" + badge + ", \nheadsUp=" + headsUp + ", \npriority=" +
        priority + ", \nskipFrequencyControl=" + skipFrequencyControl + ", \nmessageType=" +
        messageType + ", \nchannel='" + channel + '\'' + ", \nhasShown=" + hasShown + '\'' +
        ", \npushType=" + pushType + "\n" + "}";
  }
  
  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are written.
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This sequence is the parcel layout. Strings go through writeString, and boxed values go
    // through writeValue, which records a type tag and keeps null as null, so absent numbers and
    // flags survive the round trip.
    dest.writeString(this.id);
    dest.writeString(this.title);
    dest.writeString(this.body);
    dest.writeString(this.uri);
    dest.writeValue(this.offlineExpireMillis);
    dest.writeValue(this.createTime);
    dest.writeString(this.image);
    dest.writeValue(this.style);
    dest.writeString(this.serverKey);
    dest.writeString(this.smallPicture);
    dest.writeValue(this.badge);
    dest.writeValue(this.headsUp);
    dest.writeValue(this.priority);
    dest.writeValue(this.skipFrequencyControl);
    dest.writeValue(this.messageType);
    dest.writeString(this.channel);
    dest.writeValue(this.hasShown);
    dest.writeValue(this.pushType);
  }
  
  public PushMessage(Parcel in) {
    // Must read in exactly the order writeToParcel wrote. A swapped pair would shift every later
    // field or fail the casts, which depend on writeValue having tagged the values as Long,
    // Integer or Boolean.
    this.id = in.readString();
    this.title = in.readString();
    this.body = in.readString();
    this.uri = in.readString();
    this.offlineExpireMillis = (Long) in.readValue(Long.class.getClassLoader());
    this.createTime = (Long) in.readValue(Long.class.getClassLoader());
    this.image = in.readString();
    this.style = (Integer) in.readValue(Integer.class.getClassLoader());
    this.serverKey = in.readString();
    this.smallPicture = in.readString();
    this.badge = (Integer) in.readValue(Integer.class.getClassLoader());
    this.headsUp = (Integer) in.readValue(Integer.class.getClassLoader());
    this.priority = (Integer) in.readValue(Integer.class.getClassLoader());
    this.skipFrequencyControl = (Boolean) in.readValue(Boolean.class.getClassLoader());
    this.messageType = (Integer) in.readValue(Integer.class.getClassLoader());
    this.channel = in.readString();
    this.hasShown = (Boolean) in.readValue(Boolean.class.getClassLoader());
    this.pushType = (Integer) in.readValue(Integer.class.getClassLoader());
  }
}
