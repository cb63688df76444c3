package app.im.db;

import java.io.Serializable;
import java.util.Objects;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Serializable location value with latitude and longitude as strings, a POI name and a numeric POI
 * id; Gson maps each field to the JSON key in its annotation, and equals compares all four fields.
 */
public class Location2 implements Serializable {
    /**
     * These annotations fix the JSON keys, so a field can be renamed without changing JSON already
     * stored.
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
        // The three string fields may be null; they are compared null-safely.
        if (this.mPoiId != location2.mPoiId || !Objects.equals(this.mLatitude, location2.mLatitude) || !Objects.equals(this.mLongitude, location2.mLongitude) || !Objects.equals(this.mPoi, location2.mPoi)) {
            return false;
        }
        return true;
    }
}
