/*
 * Exposes whether the implementing object is currently visible.
 */
package app.state

interface VisibleState {
    fun isVisible(): Boolean
}
