package a.a.a.messages.im

import android.app.Application
import app.im.AppLifecycleObserver
import app.init.LifecycleCallback

/**
 * Starts the message module with the app: watches foreground/background, which starts and stops
 * the IM sync polling for a signed-in user.
 */
class ImInitModule : LifecycleCallback() {
    override fun onApplicationCreate2(application: Application) {
        AppLifecycleObserver.INSTANCE.register(application)
    }
}
