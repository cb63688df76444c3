/*
 * Exposes whether the implementing object is currently paused.
 */
package app.state

interface PausedState {
    fun isPaused(): Boolean
}
