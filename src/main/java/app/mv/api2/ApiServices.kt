package app.mv.api2

import app.hosts.HostType
import app.mv.util.RetrofitCallAdapterFactory
import app.net.client.RetrofitFactory

object ApiServices {

    /**
     * Built lazily on first access; each service gets its own call adapter, bound to a single host
     * type.
     */
    val masterApiService: MasterApiService by lazy {
        RetrofitFactory.newBuilder(RetrofitCallAdapterFactory(HostType.API)).build().createApi(MasterApiService::class.java)
    }

    val uploadApiService: UploadApiService by lazy {
        RetrofitFactory.newBuilder(RetrofitCallAdapterFactory(HostType.UPLOAD)).build().createApi(UploadApiService::class.java)
    }

    private val logApiService: LogApiService by lazy {
        RetrofitFactory.newBuilder(RetrofitCallAdapterFactory(HostType.ULOG)).build().createApi(LogApiService::class.java)
    }
}
