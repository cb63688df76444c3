package app.v2.base

import app.init.LifecycleCallback

/**
 * The base stage in InitManager's fixed order of start-up stages, between the core and the
 * configuration stages; it takes the lifecycle events with LifecycleCallback's defaults.
 */
class BaseInitTask : LifecycleCallback()
