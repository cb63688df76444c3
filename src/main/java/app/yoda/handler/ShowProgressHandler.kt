/*
 * Opens a ProgressDialog with ProgressConfig's title and text, each passed through
 * CommonUtils.nullToEmpty, and stores it on the ErrorViewComponent so that HideProgressHandler can
 * dismiss it. parseAndSubscribe's return value goes to sendResult.
 */
package app.yoda.handler

import android.app.ProgressDialog
import app.core.yoda.model.ProgressConfig
import app.yoda.ui.ErrorViewComponent
import app.util6.CommonUtils
import com.kwai.yoda.bridge.YodaBaseWebView
import io.reactivex.functions.Consumer

/**
 * 显示加载框
 */
class ShowProgressHandler(webView: YodaBaseWebView) : EventParamsBuilder(webView) {
    override fun handle(
        namespace: String,
        functionName: String,
        params: String?,
        callbackId: String
    ) {
        sendResult(namespace, functionName, callbackId, parseAndSubscribe(params, ProgressConfig::class.java, Consumer<ProgressConfig> { config: ProgressConfig ->
            // 显示进度框
            mWebView.managerProvider?.viewComponentManager?.run {
                with(this as ErrorViewComponent) {
                    progressDialog = ProgressDialog.show(rootView.context, CommonUtils.nullToEmpty(config.mTitle), CommonUtils.nullToEmpty(config.mText))
                    // The back key and taps outside also close it, so a later hide call may find
                    // it no longer showing.
                    progressDialog!!.setCancelable(true)
                    progressDialog!!.setCanceledOnTouchOutside(true)
                }
            }
        }))
    }
}
