/*
 * Exposes whether the implementing object is currently active.
 */
package app.state

interface ActiveState {
    fun isActive(): Boolean
}
