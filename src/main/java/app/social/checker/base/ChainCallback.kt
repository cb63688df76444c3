/*
 * Final outcome of a checker chain: every checker passed, or one failed.
 */
package app.social.checker.base

interface ChainCallback {
    fun onSuccess()
    fun onFailure()
}
