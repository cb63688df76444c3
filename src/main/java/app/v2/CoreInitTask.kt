package app.v2

import app.init.LifecycleCallback

/**
 * The core set-up stage in InitManager's fixed order of start-up stages; it takes the lifecycle events
 * with LifecycleCallback's defaults.
 */
class CoreInitTask : LifecycleCallback()
