/*
 * Singleton log listener with no members of its own, handed to FileUtils2 at startup.
 */
package a.a.a.startup

import app.util4.LogListener

object ConfigProvider : LogListener {

}
