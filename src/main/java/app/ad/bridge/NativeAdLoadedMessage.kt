/*
 * Supplies fixed log text saying that a native ad has loaded.
 */
package app.ad.bridge

object NativeAdLoadedMessage : () -> String {
    override fun invoke(): String = "native ad 加载成功！"
}
