package app.feed.view

import app.GsonHolder
import app.mv.mask.model.Mask
import app.net.response.ListResponse
import d0.a.d0.Consumer

class MaskListUpdater(private val fragment: MaskEditFragment) :
    Consumer<ListResponse<List<Mask>>> {
  override fun accept(response: ListResponse<List<Mask>>) {
    "get data ${GsonHolder.gson.a(
        response)}"
    // Data is non-null because MaskHasDataFilter drops empty responses before this consumer.
    fragment.updateMaskList(response.data!!)
  }
}
