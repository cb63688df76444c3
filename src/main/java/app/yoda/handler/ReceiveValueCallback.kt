/*
 * Feeds a ValueCallback into an Observable: the value is cast to DialogResult, emitted, and the
 * stream completed, so the emitter drops any later values.
 */
package app.yoda.handler

import android.webkit.ValueCallback
import app.yoda.bean.DialogResult
import io.reactivex.ObservableEmitter

class ReceiveValueCallback<T>(private val emitter: ObservableEmitter<DialogResult>) : ValueCallback<T> {
    override fun onReceiveValue(value: T) {
        val result = value as DialogResult
        emitter.onNext(result)
        emitter.onComplete()
    }
}
