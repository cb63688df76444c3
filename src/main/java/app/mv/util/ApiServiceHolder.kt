/*
 * Creates the shared HostManager and, on first access, gives it a Retrofit SpeedTestApi running on
 * the API OkHttpClient.
 */
package app.mv.util

import app.hosts.HostManager
import app.hosts.speed.SpeedTestApi
import app.net.client.RxSchedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object ApiServiceHolder {

    /**
     * Declared before init because the client built there reads this field back during
     * initialization.
     */
    val service: HostManager = HostManager(NetworkConfig.appContext)

    init {
        val retrofitBuilder = Retrofit.Builder()
        val callAdapterFactory = RxJava2CallAdapterFactory.createWithScheduler(RxSchedulers.networkScheduler)
        retrofitBuilder.addCallAdapterFactory(callAdapterFactory)
        retrofitBuilder.client(HttpClients.apiOkHttpClient)
        retrofitBuilder.baseUrl("http://test")
        val speedTestApi = retrofitBuilder.build().create(SpeedTestApi::class.java)
        service.setSpeedTestApi(speedTestApi)
    }
}
