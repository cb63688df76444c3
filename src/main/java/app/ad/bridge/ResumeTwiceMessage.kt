/*
 * Supplies fixed message text for a continuation that is resumed twice.
 */
package app.ad.bridge

object ResumeTwiceMessage : () -> String {
    override fun invoke(): String = "continuation 被重复调用"
}
