/*
 * Parses params into a BehaviorConfig and passes its mBehaviorType to the page action manager's
 * setSwipeMode; parseAndSubscribe's return value goes to sendResult. A missing manager provider or
 * page action manager makes the callback do nothing.
 */
package app.yoda.handler

import app.core.yoda.model.BehaviorConfig
import com.kwai.yoda.bridge.YodaBaseWebView
import io.reactivex.functions.Consumer

/**
 * 处理页面行为
 */
class PageBehaviorHandler(webView: YodaBaseWebView) : EventParamsBuilder(webView) {
    override fun handle(namespace: String, functionName: String, params: String?, callbackId: String) {
        sendResult(namespace, functionName, callbackId, parseAndSubscribe(params, BehaviorConfig::class.java, Consumer<BehaviorConfig> { config: BehaviorConfig ->
            val behaviorType = config.mBehaviorType

            mWebView.managerProvider?.run {
                pageActionManager?.setSwipeMode(behaviorType)
            }
        }))
    }
}
