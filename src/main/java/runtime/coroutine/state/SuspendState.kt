/*
 * Enum with three states: suspended, not yet decided, or resumed.
 */
package runtime.coroutine.state

public enum class SuspendState {
    COROUTINE_SUSPENDED,

    UNDECIDED,

    RESUMED,
}
