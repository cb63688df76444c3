/*
 * Shows an AlertDialog built from the page's AlertConfig and returns the user's choice to the
 * page. ConfirmClickListener, CancelClickListener and MaskCancelListener share one
 * ReceiveValueCallback, whose first value emits and completes the stream. Success goes out through
 * sendResultData, and any error goes out through sendError with its code and stack trace.
 */
package app.yoda.handler

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.util.Log
import app.device.PushUtils
import app.core.yoda.model.AlertConfig
import app.yoda.bean.DialogResult
import app.yoda.ui.CancelClickListener
import app.yoda.ui.ConfirmClickListener
import app.yoda.ui.ErrorViewComponent
import app.yoda.ui.MaskCancelListener
import com.kwai.yoda.bridge.YodaBaseWebView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * 显示对话框，并把用户的操作结果回传给页面
 */
class ShowAlertHandler(webView: YodaBaseWebView) : EventParamsBuilder(webView) {
    @SuppressLint("CheckResult")
    override fun handle(namespace: String,
                        functionName: String,
                        params: String?,
                        callbackId: String) {
        val config = PushUtils.fromJson(params, AlertConfig::class.java)
        // subscribeOn runs this create block, and with it the dialog building, on the main thread;
        // observeOn then moves result and error handling to an IO thread.
        Observable.create(ObservableOnSubscribe<DialogResult> { emitter: ObservableEmitter<DialogResult> ->
            val receiveValueCallback = ReceiveValueCallback<DialogResult>(emitter)
            // If managerProvider or viewComponentManager is null, no dialog appears, nothing is
            // emitted and the page gets no reply.
            mWebView.managerProvider?.viewComponentManager?.run {
                with(this as ErrorViewComponent) {
                    val builder = AlertDialog.Builder(rootView.context)
                            .setTitle(config.mTitle)
                            .setMessage(config.mContent)
                    if(config.mShowPositiveButton) {
                        builder.setPositiveButton(config.mPositiveText, ConfirmClickListener(this, receiveValueCallback))
                    }
                    if(config.mShowNegativeButton) {
                        builder.setNegativeButton(config.mNegativeText, CancelClickListener(this, receiveValueCallback))
                    }
                    // Either flag alone enables cancelling, e.g. mDimCancelable true with
                    // mBackCancelable false still gives setCancelable(true).
                    builder.setCancelable(config.mDimCancelable || config.mBackCancelable)
                    // The same condition gates the cancel listener, so a cancelled dialog can
                    // still feed the shared callback.
                    if(config.mDimCancelable || config.mBackCancelable) {
                        builder.setOnCancelListener(MaskCancelListener(this, receiveValueCallback))
                    }
                    builder.show()
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .subscribe(Consumer<DialogResult> { result: DialogResult? ->
                    val dialogResult = LoadingDialog()
                    // mResult is 1 for every delivered DialogResult; the choice itself travels
                    // only as the result's mTarget in mMessage, which is null if the result is
                    // null.
                    dialogResult.mResult = 1
                    dialogResult.mMessage = result?.mTarget
                    sendResultData(dialogResult, namespace, functionName, null, callbackId)
                }, Consumer<Throwable> { throwable: Throwable ->
                    sendError(namespace,
                            functionName,
                            PushUtils.getErrorCode(throwable), Log.getStackTraceString(throwable),
                            callbackId)
                })
    }
}
