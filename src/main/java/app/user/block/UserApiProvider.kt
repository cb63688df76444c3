package app.user.block

import app.net.client.RetrofitFactory
import common.util.unsafeLazy

/**
 * The Retrofit service is created on first access and then shared by every call.
 */
val UserApi: UserApiService by unsafeLazy {
    RetrofitFactory.buildClient().create(UserApiService::class.java)
}
