/*
 * Parses params into a StatusBarConfig and hands it, with this web view, to
 * PushUtils.applyStatusBarConfig; parseAndSubscribe's return value is passed to sendResult.
 */
package app.yoda.handler

import android.annotation.SuppressLint
import app.device.PushUtils
import app.sdk.yoda.config.StatusBarConfig
import com.kwai.yoda.bridge.YodaBaseWebView
import io.reactivex.functions.Consumer

/**
 * 解析参数并应用到当前 WebView
 */
class ToastHandler(webView: YodaBaseWebView) : EventParamsBuilder(webView) {
    @SuppressLint("CheckResult")
    override fun handle(namespace: String, functionName: String, params: String?, callbackId: String) {
        sendResult(namespace, functionName, callbackId, parseAndSubscribe(params, StatusBarConfig::class.java, Consumer<StatusBarConfig> { config: StatusBarConfig ->
            PushUtils.applyStatusBarConfig(mWebView, config)
        }))
    }
}
