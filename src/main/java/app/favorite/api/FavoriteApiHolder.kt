/*
 * Builds one Retrofit FavoriteApiService on first access and reuses it afterwards.
 */
package app.favorite.api

import app.net.client.RetrofitFactory

val FavoriteApi: FavoriteApiService by lazy {
    RetrofitFactory.buildClient().create(FavoriteApiService::class.java)
}
