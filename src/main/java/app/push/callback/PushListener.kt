package app.push.callback

import android.app.Activity
import android.os.Bundle

/**
 * Told by ProcessLifecycle about each activity the process creates.
 */
interface PushListener {
  fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?)
}
