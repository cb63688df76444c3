package app.startup

import app.init.LifecycleCallback

/**
 * the start-up task clean-up slot of StartupTasks; it takes the lifecycle events with LifecycleCallback's defaults.
 */
class TaskCleanInitializer : LifecycleCallback()
