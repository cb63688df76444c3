package app.startup

import app.core.push.sdk.core.PushInitConfig

/**
 * The app's push set-up handed to GalroRen: debug switch, home screen, push server host and the
 * steps run before the push services are first built (network, feedback) and after a token is
 * registered.
 */
interface PushConfig2 : PushInitConfig {
    fun isDebug(): Boolean

    fun isHomeActivity(activity: Class<*>): Boolean

    fun getServerHost(): String?

    /** Runs once before the token and pull services are built. */
    fun prepareNetwork()

    /** Runs once before the feedback service is built. */
    fun prepare()

    /** Runs after the server accepted a push token. */
    fun onTokenRegistered()
}
