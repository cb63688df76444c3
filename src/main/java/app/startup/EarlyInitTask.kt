package app.startup

import app.init.LifecycleCallback

/**
 * The first of InitManager's own start-up stages, added right after the caller's lists; it takes
 * the lifecycle events with LifecycleCallback's defaults.
 */
class EarlyInitTask : LifecycleCallback()
