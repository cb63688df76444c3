/*
 * Builds the optional startup callbacks once, on first access, in a fixed order:
 * RxErrorInitializer, ContextModule, then AbConfigInitializer.
 */
package a.a.a.startup

import app.config.AbConfigInitializer
import app.init.LifecycleCallback
import app.startup.ContextModule
import app.startup.RxErrorInitializer

internal object OptionalTasks {

  private val optionalTasks: MutableList<LifecycleCallback> = ArrayList()
  /**
   * Exposed as a read-only List, so callers can't add tasks.
   */
  val optionalStartupTasks: List<LifecycleCallback> = optionalTasks

  init {
    optionalTasks.add(RxErrorInitializer())
    optionalTasks.add(ContextModule())
    optionalTasks.add(AbConfigInitializer())
  }
}
