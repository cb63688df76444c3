package app.http.call

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The call Retrofit runs in place of the one it built: it runs the wrapped call, and its clone
 * (taken by the RxJava adapter on each subscription, so on each retry too) stays wrapped.
 */
class ResponseAwareCall<T>(private val delegate: Call<T>) : Call<T> {

    override fun execute(): Response<T> = delegate.execute()

    override fun enqueue(callback: Callback<T>) = delegate.enqueue(callback)

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun cancel() = delegate.cancel()

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun clone(): Call<T> = ResponseAwareCall(delegate.clone())

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
