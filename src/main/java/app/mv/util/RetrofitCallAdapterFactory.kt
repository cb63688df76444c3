/*
 * Supplies Retrofit hooks: every call is wrapped in ResponseAwareCall, Gson comes from
 * NetworkConfig, and each returned Observable gets response checking, two retry stages and error
 * toasts.
 */
package app.mv.util

import com.google.gson.Gson
import app.hosts.HostType
import app.http.adapter.Reusable
import app.http.call.ResponseAwareCall
import app.network.rx.ErrorToastConsumer
import app.network.rx.DefaultObservableDecoration
import app.network.rx.ObservableFlatMapper
import app.network.rx.ResponseCheckConsumer
import app.net.client.RetryCounter
import app.net.client.RxSchedulers
import io.reactivex.Observable
import io.reactivex.Scheduler

class RetrofitCallAdapterFactory(
    val delegate: HostType,
    val scheduler: Scheduler = RxSchedulers.networkScheduler
) : Reusable {

    override fun decorateObservable(
        observable: Observable<*>,
        call: retrofit2.Call<Any>,
        annotations: Array<Annotation>
    ): Observable<*> {
        // The configured decoration has to be the network module's own implementation
        val decoration = NetworkConfig.retrofitObservableDecoration as DefaultObservableDecoration
        // Order matters: doOnError sits after both retryWhen stages, so it sees only errors that
        // neither stage turned into a retry.
        return observable
            .doOnNext(ResponseCheckConsumer())
            .retryWhen(ObservableFlatMapper())
            .retryWhen(RetryCounter())
            .doOnError(ErrorToastConsumer(call))
    }

    override fun getGson(): Gson {
        return NetworkConfig.gson
    }

    override fun wrapCall(call: retrofit2.Call<Any>): retrofit2.Call<Any> {
        return ResponseAwareCall(call)
    }
}
