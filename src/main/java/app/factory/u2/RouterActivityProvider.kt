package app.factory.u2

import android.app.Activity
import com.kwai.mv.router.RouterActivity

/** The deep-link router: the activity started with a link, and the one launch logging skips. */
class RouterActivityProvider : RouteProvider {
    val activityClass: Class<out Activity>
        get() = RouterActivity::class.java
}
