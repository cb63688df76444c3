/*
 * Maps a list response to a Single fetching its first music; null or empty data throws here.
 */
package app.music.fetch

import app.net.response.ListResponse
import com.braderia.drabelia.bean.Music
import io.reactivex.functions.Function
import io.reactivex.Single

object MusicFirstMapper : Function<Any, Single<Music>> {

  override fun apply(t: Any): Single<Music> {
    val music = (t as ListResponse<Music>).data!![0]
    return Single.create(MusicFetcher(music))
  }
}
