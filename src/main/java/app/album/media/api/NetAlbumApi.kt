/*
 * Lazily builds one Retrofit implementation of NetAlbumService on first access and reuses it
 * afterward.
 */
package app.album.media.api

import app.net.client.RetrofitFactory

val NetAlbumApi: NetAlbumService by lazy { RetrofitFactory.buildClient().create(NetAlbumService::class.java) }
