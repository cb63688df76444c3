// Stand-in for Google Play services' SafeParcelReader (play-services-basement, on Google's Maven,
// not Maven Central): reads back what SafeParcelWriter wrote. A field header is the field's
// number.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SafeParcelReader {
    private SafeParcelReader() {
    }

    /** Returns the end position of the object that starts here. */
    public static int validateObjectHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int getFieldId(int header) {
        return header;
    }

    public static int readInt(Parcel parcel, int header) {
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        return parcel.readLong();
    }

    public static String createString(Parcel parcel, int header) {
        return parcel.readString();
    }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return parcel.readParcelable(SafeParcelReader.class.getClassLoader());
    }

    public static <T> ArrayList<T> createTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return parcel.createTypedArrayList(creator);
    }

    /** Fails when the object's fields did not end where its header said. */
    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end);
        }
    }
}
