/*
 * One step of a chain; cancel does nothing unless a subclass overrides it.
 */
package app.social.checker.base

abstract class Checker {
    abstract fun check(chain: CheckerChain)

    open fun cancel() {

    }
}
