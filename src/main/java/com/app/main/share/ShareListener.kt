package com.app.main.share

/**
 * Hears how one share went: started, shared (with the target app's package or action name),
 * failed after it started, or could not start (not installed, bad parameters). A listener
 * overrides what it reports; the rest is ignored.
 */
interface ShareListener {
    fun onStart() {}

    fun onSuccess(packageName: String) {}

    fun onFailed(code: Int, packageName: String) {}

    fun onStartFailed(code: Int, error: Throwable?) {}

    /** The user closed the chooser without picking a target. */
    fun onCancel() {}
}
