/*
 * Holds one shared Symbol instance; Symbol does not override equals, so it is compared by
 * identity.
 */
package app.job.state

internal object Symbols {
    @JvmField
    val noDecision: Any = Symbol("NO_DECISION")
}
