/*
 * Declares a node contract that reports whether it is active and exposes its child list.
 */
package app.job

internal interface JobNode {
    fun isActive(): Boolean
    fun getChildList(): ChildList
}
