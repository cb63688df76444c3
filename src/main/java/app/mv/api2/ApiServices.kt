/*
 * Lazily builds one Retrofit service per host type (API, UPLOAD, ULOG), each with a call adapter
 * factory bound to that host. Kotlin's default lazy builds each one on first access and then
 * returns the same instance. The @JvmStatic getters hand those same instances to Java callers.
 */
package app.mv.api2

import app.hosts.HostType
import app.mv.util.RetrofitCallAdapterFactory
import app.net.client.RetrofitFactory

object ApiServices {

    val masterApiService: MasterApiService by lazy {
        RetrofitFactory.buildRetrofitBuilder(RetrofitCallAdapterFactory(HostType.API)).build().create(MasterApiService::class.java)
    }

    val uploadApiService: UploadApiService by lazy {
        RetrofitFactory.buildRetrofitBuilder(RetrofitCallAdapterFactory(HostType.UPLOAD)).build().create(UploadApiService::class.java)
    }

    /**
     * Private, so outside code reaches it only through getLogApiService.
     */
    private val logApi: LogApiService by lazy {
        RetrofitFactory.buildRetrofitBuilder(RetrofitCallAdapterFactory(HostType.ULOG)).build().create(LogApiService::class.java)
    }

    /** The main API service, for Java callers as a static call. */
    @JvmStatic
    fun getMasterApiService2(): MasterApiService = masterApiService

    @JvmStatic
    fun getUploadApiService2(): UploadApiService = uploadApiService

    @JvmStatic
    fun getLogApiService(): LogApiService = logApi
}
