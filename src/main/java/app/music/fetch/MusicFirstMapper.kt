package app.music.fetch

import app.net.response.ListResponse
import com.braderia.drabelia.bean.Music
import d0.a.d0.o
import d0.a.u

object MusicFirstMapper : o<Any, u<Music>> {

  override fun apply(t: Any): u<Music> {
    // Takes only the first entry and throws on null or empty data.
    val music = (t as ListResponse<List<Music>>).data!![0]
    return u.a(MusicFetcher(music))
  }
}
