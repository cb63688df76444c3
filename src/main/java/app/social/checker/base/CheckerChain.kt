/*
 * Runs the checker at the current index, handing it a chain for the next index. Past the end it
 * reports success, so an empty list succeeds at once.
 */
package app.social.checker.base

class CheckerChain(
    private val checkers:List<Checker>,
    private val index:Int,
    val callback: ChainCallback
) {

    fun proceed() {
        if (index < checkers.size) {
            val next = CheckerChain(checkers, index + 1, callback)
            checkers[index].check(next)
        } else {
            callback.onSuccess()
        }
    }
}
