/*
 * Declares the enable, readiness and reset checks an implementor exposes for push.
 */
package app.push.control

/**
 * 判断 push 生命周期信息
 */
interface PushLifecycle {
    fun isEnabled(): Boolean
    fun enable()
    fun isReady(): Boolean
    fun reset()
}
