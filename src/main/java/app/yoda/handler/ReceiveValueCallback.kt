package app.yoda.handler

import android.webkit.ValueCallback
import app.core.yoda.model.DialogResult
import d0.a.n

class ReceiveValueCallback<T>(private val emitter: n<DialogResult>) : ValueCallback<T> {
    override fun onReceiveValue(value: T) {
        // The value is cast to DialogResult; the emitter gets exactly one value, then completes.
        val result = value as DialogResult?
        emitter.onNext(result)
        emitter.onComplete()
    }
}
