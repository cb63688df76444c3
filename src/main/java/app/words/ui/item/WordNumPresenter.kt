/*
 * Shows a word item's index as the row number, zero-padded when it is below 10.
 */
package app.words.ui.item

import android.widget.TextView
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.resource.id.ResourceIds
import app.util6.CommonUtils
import app.garmedor.model.GarmeDorItem

class WordNumPresenter : RecyclerPresenter<GarmeDorItem>() {
    private val wordsNumView by MiscUtils.lazyView<TextView>(this, ResourceIds.tv_words_num)

    override fun onBind2(garmeDorItem: GarmeDorItem, holderContext: ItemViewHolder.HolderContext) {
        // Example: index 3 gives "03" by prefixing '0', while index 12 stays "12".
        wordsNumView.text = if (garmeDorItem.index < 10) {
            CommonUtils.createBuilder('0').append(garmeDorItem.index).toString()
        } else {
            garmeDorItem.index.toString()
        }
    }
}
