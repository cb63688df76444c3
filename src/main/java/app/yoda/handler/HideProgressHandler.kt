/*
 * Dismisses the progress dialog that ShowProgressHandler stores on the ErrorViewComponent; the raw
 * params and this callback go to subscribeParams, and its return value goes to sendResult.
 */
package app.yoda.handler

import app.yoda.ui.ErrorViewComponent
import com.kwai.yoda.bridge.YodaBaseWebView
import io.reactivex.functions.Consumer

/**
 * 隐藏加载框
 */
class HideProgressHandler(webView: YodaBaseWebView) : EventParamsBuilder(webView) {
    override fun handle(namespace: String, functionName: String, params: String?, callbackId: String) {
        sendResult(namespace, functionName, callbackId, subscribeParams(params, Consumer<String> {
            // 关闭正在显示的进度框
            mWebView.managerProvider?.viewComponentManager?.run {
                with(this as ErrorViewComponent) {
                    // A null or already closed dialog is left alone, so a repeated call has no
                    // effect.
                    if(progressDialog != null && progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }
                }
            }
            
        }))
    }
}
