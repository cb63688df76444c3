/*
 * Builds the Retrofit FollowApiService once, on first access, and shares that instance afterwards.
 */
package app.mv.follow.api

import app.net.client.RetrofitFactory

val followApi: FollowApiService by lazy {
    RetrofitFactory.buildClient().create(FollowApiService::class.java);
}
