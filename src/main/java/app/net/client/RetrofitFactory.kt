/*
 * Builds Retrofit instances whose Gson, scheduler, base URL and OkHttp client all come from a
 * RetrofitCallAdapterFactory and its HostType delegate. Service methods returning Observable pass
 * through ConfigCallAdapterFactory, which wraps each Call and decorates the Observable made by the
 * RxJava2 adapter registered after it.
 */
package app.net.client

import app.hosts.HostType
import app.http.adapter.Reusable
import app.http.converter.AnnotationConverterFactory
import app.mv.util.HttpClients
import app.mv.util.RetrofitCallAdapterFactory
import io.reactivex.Observable
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal object RetrofitFactory {

    fun buildClient(): Retrofit {
        val builder = buildRetrofitBuilder(RetrofitCallAdapterFactory(HostType.API))
        return builder.build()
    }

    fun buildRetrofitBuilder(factory: Reusable): Retrofit.Builder {
        // Throws ClassCastException for any other Reusable, since getGson, scheduler and delegate
        // are read from it.
        factory as RetrofitCallAdapterFactory
        val builder = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(factory.getGson()))
            .addConverterFactory(AnnotationConverterFactory())
            .addCallAdapterFactory(ConfigCallAdapterFactory(factory))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(factory.scheduler))
        val delegate = factory.delegate
        val host = delegate.impl.name
        val ssl = delegate.impl.sslEnabled

        val sb = StringBuilder()
        sb.append(if (ssl) "https://" else "http://")
        sb.append(host).append(".service.example").append("/rest/")
        // The setting app.rest.url (a base URL ending in /rest/) points every service at a replacement server.
        builder.baseUrl(System.getProperty("app.rest.url") ?: sb.toString())

        // UPLOAD and ULOG get their own clients; every other host type shares the API client.
        val okhttpClient = when (delegate) {
            HostType.UPLOAD -> HttpClients.uploadOkHttpClient
            HostType.ULOG -> HttpClients.logOkHttpClient
            else -> HttpClients.apiOkHttpClient
        }
        builder.client(okhttpClient)

        return builder

    }

    abstract class BaseCallAdapterFactory : CallAdapter.Factory() {
        override fun get(
            returnType: Type,
            annotations: Array<Annotation>,
            retrofit: Retrofit
        ): CallAdapter<*, *>? {
            // Null makes Retrofit try the next adapter factory, so non-Observable methods bypass
            // this one.
            val rawType = getRawType(returnType)
            if (rawType != Observable::class.java) {
                return null
            }
            // nextCallAdapter searches only the factories after this one, so it finds the RxJava2
            // adapter instead of recursing.
            val adapter =
                retrofit.nextCallAdapter(this, returnType, annotations) as CallAdapter<Any, Observable<*>>
            val reusable = (this as ConfigCallAdapterFactory).reusable as RetrofitCallAdapterFactory
            return object : CallAdapter<Any, Any> {
                override fun responseType(): Type = adapter.responseType()

                /**
                 * The wrapped call goes to both the RxJava2 adapter and decorateObservable, so
                 * both act on the same call.
                 */
                override fun adapt(call: Call<Any>): Any {
                    val newCall = reusable.wrapCall(call)
                    val observable: Observable<*> = adapter.adapt(newCall)
                    return reusable.decorateObservable(observable, newCall, annotations)
                }
            }
        }
    }

    class ConfigCallAdapterFactory(val reusable: Reusable) :
        BaseCallAdapterFactory()
}
