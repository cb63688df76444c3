package app.factory.u2

import android.app.Activity
import com.kwai.mv.activity.RouterActivity

/**
 * Names the activity that takes deep links (mvmaster://router.example/...), so code that starts a
 * route or recognises the router screen does not depend on the class itself.
 */
class RouterActivityProvider : RouteProvider {
  val activityClass: Class<out Activity>
    get() = RouterActivity::class.java
}
