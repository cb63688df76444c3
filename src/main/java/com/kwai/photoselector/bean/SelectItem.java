/*
 * A Parcelable record of a chosen item, holding a Uri, a path and two int fields. writeToParcel
 * and the Parcel constructor move the fields in one order: uri, type, state, path. Both must keep
 * that order, or the values read back shift into the wrong fields.
 */
package com.kwai.photoselector.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class SelectItem implements Parcelable {

    public int state;
    public int type;
    public Uri uri;
    public String path;

    public SelectItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.uri, flags);
        dest.writeInt(this.type);
        dest.writeInt(this.state);
        dest.writeString(this.path);
    }

    public SelectItem(Parcel in) {
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.type = in.readInt();
        this.state = in.readInt();
        this.path = in.readString();
    }

    /**
     * Android uses this to rebuild single items and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<SelectItem> CREATOR = new Parcelable.Creator<SelectItem>() {
        @Override
        public SelectItem createFromParcel(Parcel source) {
            return new SelectItem(source);
        }

        @Override
        public SelectItem[] newArray(int size) {
            return new SelectItem[size];
        }
    };
}
