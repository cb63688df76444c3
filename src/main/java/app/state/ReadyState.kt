/*
 * Exposes whether the implementing object is ready for use.
 */
package app.state

interface ReadyState {
    fun isReady(): Boolean
}
