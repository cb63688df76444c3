/*
 * Retrofit SearchApiService that is built on first access and then shared by later calls.
 */
package app.search.remote

import app.net.client.RetrofitFactory

val SearchApi: SearchApiService by lazy { RetrofitFactory.buildClient().create(SearchApiService::class.java) }
