package app.network.client

import app.net.client.RetrofitFactory
import retrofit2.Retrofit

/**
 * Holds the one Retrofit of the app API host, built on first use, for the services that share
 * it.
 */
class ApiClient private constructor() {
    val retrofit: Retrofit by lazy { RetrofitFactory.buildClient() }

    companion object {
        val instance: ApiClient by lazy { ApiClient() }
    }
}
