// Stand-in for Google Play services' failure listener (play-services-tasks, on Google's Maven, not
// Maven Central).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
