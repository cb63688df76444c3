// Stand-in for Google Play services' task listener (play-services-tasks, on Google's Maven, not
// Maven Central): called once the task has an outcome.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
