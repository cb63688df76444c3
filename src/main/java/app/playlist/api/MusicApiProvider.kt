package app.playlist.api

import app.net.client.RetrofitFactory
import common.util.unsafeLazy

/**
 * The Retrofit service is created on first access and then shared by every call.
 */
val MusicApi: MusicApiService by unsafeLazy {
    RetrofitFactory.buildClient().create(MusicApiService::class.java)
}
