/*
 * Builds the beat endpoints once, on first access, from the shared Retrofit client.
 */
package app.music.effect.api

import app.net.client.RetrofitFactory

val LanvaRoApi: BeatApi by lazy { RetrofitFactory.buildClient().create(BeatApi::class.java) }
