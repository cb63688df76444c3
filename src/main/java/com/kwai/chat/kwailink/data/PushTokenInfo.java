package com.kwai.chat.kwailink.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One push channel's token that the link sends to the server: the channel type, the token and
 * whether that channel passes messages through. Parcelable so a list can reach the link service.
 */
public class PushTokenInfo implements Parcelable {
    public int type;
    public String token;
    public boolean isPassthrough;

    public PushTokenInfo(int type, String token, boolean isPassthrough) {
        this.type = type;
        this.token = token;
        this.isPassthrough = isPassthrough;
    }

    protected PushTokenInfo(Parcel in) {
        type = in.readInt();
        token = in.readString();
        isPassthrough = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(token);
        dest.writeByte((byte) (isPassthrough ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PushTokenInfo> CREATOR = new Creator<PushTokenInfo>() {
        @Override
        public PushTokenInfo createFromParcel(Parcel in) {
            return new PushTokenInfo(in);
        }

        @Override
        public PushTokenInfo[] newArray(int size) {
            return new PushTokenInfo[size];
        }
    };
}
