package app.user.block

import app.net.client.RetrofitFactory
import app.profile.album.lazyInit

/**
 * The Retrofit service is created on first access and then shared by every call.
 */
val UserApi: UserApiService by lazyInit {
    RetrofitFactory.buildClient().create(UserApiService::class.java)
}

/** Access to the shared [UserApi] service for callers that name it through a provider. */
object UserApiProvider {
    @JvmStatic
    fun getUserApi(): UserApiService = UserApi
}
