/*
 * Holds one group label id that can move through Gson JSON, under the key "id", and through
 * Android Parcels. The parcel write and the Parcel constructor handle the same single string.
 */
package com.kwai.imsdk.group;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GroupLabel implements Serializable, Parcelable {

    @SerializedName("id")
    public String mId;

    public GroupLabel(String id) {
        mId = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
    }

    public GroupLabel(Parcel in) {
        // Reads back the one string that writeToParcel wrote, so a null id comes back as null.
        this.mId = in.readString();
    }

    public static final Creator<GroupLabel> CREATOR = new Creator<GroupLabel>() {
        @Override
        public GroupLabel createFromParcel(Parcel source) {
            return new GroupLabel(source);
        }

        @Override
        public GroupLabel[] newArray(int size) {
            return new GroupLabel[size];
        }
    };
}
