package app.v2

import app.init.LifecycleCallback

/**
 * The feature-module stage in InitManager's fixed order of start-up stages; it takes the lifecycle events
 * with LifecycleCallback's defaults.
 */
class ModuleInitTask : LifecycleCallback()
