package app.im.db;

import java.io.Serializable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class Location2 implements Serializable {
    /**
     * Stored JSON is keyed by these annotation names, not by the field names. The names must stay
     * as they are to read existing rows.
     */
    @SerializedName("latitude")

    public String mLatitude;
    @SerializedName("longitude")

    public String mLongitude;
    @SerializedName("poi")

    public String mPoi;
    @SerializedName("poi_id")

    public long mPoiId;

    @Override
    public final boolean equals(@NonNull Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Location2)) {
            return false;
        }
        Location2 location2 = (Location2) obj;
        // All three string fields of this object must be non-null, or equals throws
        // NullPointerException.
        if (this.mPoiId != location2.mPoiId || !this.mLatitude.equals(location2.mLatitude) || !this.mLongitude.equals(location2.mLongitude) || !this.mPoi.equals(location2.mPoi)) {
            return false;
        }
        return true;
    }
}
