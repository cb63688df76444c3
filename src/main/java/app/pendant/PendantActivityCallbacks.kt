/*
 * Lifecycle hook that asks PendantManager to attach the pendant each time an activity resumes.
 */
package app.pendant

import android.app.Activity
import app.lifecycle.ActivityCallbacksAdapter

class PendantActivityCallbacks : ActivityCallbacksAdapter() {

  override fun onActivityResumed(activity: Activity) {
    PendantManager.attachPendant(activity)
  }
}
