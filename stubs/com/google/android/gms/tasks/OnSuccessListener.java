// Stand-in for Google Play services' success listener (play-services-tasks, on Google's Maven, not
// Maven Central).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
