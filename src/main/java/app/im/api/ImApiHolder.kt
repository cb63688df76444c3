/*
 * Lazily builds one shared Retrofit implementation of ImApiService on first access.
 */
package app.im.api

import app.net.client.RetrofitFactory

val ImApi : ImApiService by lazy {
   RetrofitFactory.buildClient().create(ImApiService::class.java)
}
