/*
 * Exposes MusicApi, a MusicApiService created from RetrofitFactory's client through the lazyInit
 * delegate.
 */
package app.playlist.api

import app.net.client.RetrofitFactory
import app.profile.album.lazyInit

val MusicApi: MusicApiService by lazyInit {
    RetrofitFactory.buildClient().create(MusicApiService::class.java)
}
