/*
 * Lazily creates one shared Retrofit implementation of GarmeDorApiService on first access.
 */
package app.garmedor.api

import app.net.client.RetrofitFactory

object GarmeDorApiHolder {
    val garmeDorApi: GarmeDorApiService by lazy {
        RetrofitFactory.buildClient().create(GarmeDorApiService::class.java)
    }
}
