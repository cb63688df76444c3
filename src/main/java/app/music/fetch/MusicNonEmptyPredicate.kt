/*
 * Passes a list response only when its data is non-null and non-empty.
 */
package app.music.fetch

import app.net.response.ListResponse
import com.braderia.drabelia.bean.Music
import io.reactivex.functions.Predicate

object MusicNonEmptyPredicate : Predicate<Any> {

  override fun test(t: Any): Boolean {
    return (t as ListResponse<List<Music>>).data?.isNotEmpty() ?: false
  }
}
