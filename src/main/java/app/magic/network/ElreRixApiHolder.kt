/*
 * Built from the shared ApiClient Retrofit instance the first time it is read.
 */
package app.magic.network

import app.network.client.ApiClient

/**
 * @desc: lazily created [ElreRixApiService]
 */
val ElreRixApi: ElreRixApiService by lazy {
    val retrofit = ApiClient.instance.retrofit
    return@lazy retrofit.create(ElreRixApiService::class.java)
}
