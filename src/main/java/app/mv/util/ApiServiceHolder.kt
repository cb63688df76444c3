package app.mv.util

import app.hosts.HostManager
import app.hosts.speed.SpeedTestApi
import app.net.client.RxSchedulers
import retrofit2.Retrofit
import k0.g0_2

object ApiServiceHolder {

    /**
     * Must stay declared before the init block. The init reaches into HttpClients, whose builder
     * reads this property while the object is still initialising.
     */
    val service: HostManager = HostManager(NetworkConfig.appContext)

    init {
        val retrofitBuilder = Retrofit.b()
        val callAdapterFactory = k0.h0.a.h.a(RxSchedulers.networkScheduler)
        val callAdapterFactories = retrofitBuilder.e
        g0_2.a(callAdapterFactory, "factory == null")
        callAdapterFactories.add(callAdapterFactory)
        retrofitBuilder.a(HttpClients.apiOkHttpClient)
        retrofitBuilder.a("http://test")
        val speedTestApi = retrofitBuilder.a().a(SpeedTestApi::class.java)
        // The speed test API shares the api client's interceptors and 15-second timeouts.
        service.setSpeedTestApi(speedTestApi)
    }
}
