/*
 * Saves the ids of each received mask list to MvPrefs as a JSON array; the force-unwrap relies on
 * MaskHasDataFilter running earlier in the chain.
 */
package app.feed.view

import com.google.gson.Gson
import app.mv.mask.model.Mask
import app.net.response.ListResponse
import app.util2.MvPrefs
import io.reactivex.functions.Consumer

object MaskListEventPoster : Consumer<ListResponse<Mask>> {
  override fun accept(t: ListResponse<Mask>) {
    val ids = t.data!!.map { it.id }
    MvPrefs.setMaskIds(Gson().toJson(ids))
  }
}
