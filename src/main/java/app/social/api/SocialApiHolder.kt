/*
 * Lazily builds one Retrofit client and exposes its SocialApiService implementation.
 */
package app.social.api

import app.net.client.RetrofitFactory

object SocialApiHolder {
    val socialApi: SocialApiService by lazy {
        RetrofitFactory.buildClient().create(SocialApiService::class.java)
    }
}
