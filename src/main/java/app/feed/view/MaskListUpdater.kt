/*
 * Hands each response's mask data to the fragment's updateMaskList and holds a strong reference to
 * that fragment; the force-unwrap relies on MaskHasDataFilter upstream.
 */
package app.feed.view

import app.GsonHolder
import app.mv.mask.model.Mask
import app.net.response.ListResponse
import io.reactivex.functions.Consumer

class MaskListUpdater(private val fragment: MaskEditFragment) :
    Consumer<ListResponse<Mask>> {
  override fun accept(response: ListResponse<Mask>) {
    "get data ${GsonHolder.gson.toJson(
        response)}"
    fragment.updateMaskList(response.data!!)
  }
}
