// Stand-in for Google Play services' ReflectedParcelable marker (play-services-basement, on
// Google's Maven, not Maven Central).
package com.google.android.gms.common.internal;

import android.os.Parcelable;

public interface ReflectedParcelable extends Parcelable {
}
