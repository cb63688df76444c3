package com.kwai.mv.album;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked photo or video handed to the album screen under "key_media_infos": its path, size,
 * crop size, rotation and orientation, the template slot's scene, detection and duration, the
 * ratio it is cropped to, and which item is selected. A slot not yet filled has an empty path.
 */
public class MediaInfo implements Parcelable {
    public String path = "";
    public int width;
    public int height;
    public int cropWidth;
    public int cropHeight;
    public int rotation;
    public int orientation;
    public int duration;
    public int selectedIndex;
    public int detection;
    public int scene;
    public int ratioWidth;
    public int ratioHeight;

    public MediaInfo() {
    }

    protected MediaInfo(Parcel in) {
        path = in.readString();
        width = in.readInt();
        height = in.readInt();
        cropWidth = in.readInt();
        cropHeight = in.readInt();
        rotation = in.readInt();
        orientation = in.readInt();
        duration = in.readInt();
        selectedIndex = in.readInt();
        detection = in.readInt();
        scene = in.readInt();
        ratioWidth = in.readInt();
        ratioHeight = in.readInt();
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(cropWidth);
        dest.writeInt(cropHeight);
        dest.writeInt(rotation);
        dest.writeInt(orientation);
        dest.writeInt(duration);
        dest.writeInt(selectedIndex);
        dest.writeInt(detection);
        dest.writeInt(scene);
        dest.writeInt(ratioWidth);
        dest.writeInt(ratioHeight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            return new MediaInfo(in);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };
}
