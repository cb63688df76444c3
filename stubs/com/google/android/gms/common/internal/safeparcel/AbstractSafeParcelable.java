// Stand-in for Google Play services' AbstractSafeParcelable (play-services-basement, on Google's
// Maven, not Maven Central): a Parcelable with no special contents.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
