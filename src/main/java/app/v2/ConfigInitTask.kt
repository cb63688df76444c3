package app.v2

import app.init.LifecycleCallback

/**
 * The configuration stage in InitManager's fixed order of start-up stages; it takes the lifecycle events
 * with LifecycleCallback's defaults.
 */
class ConfigInitTask : LifecycleCallback()
