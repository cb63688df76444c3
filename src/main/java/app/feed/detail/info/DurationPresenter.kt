/*
 * Shows a template's duration in the item's text view, converting the model's duration to a Long
 * before formatting it as minutes and seconds.
 */
package app.feed.detail.info

import android.widget.TextView
import app.dimens.ViewIds
import app.model2.MvTemplate
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter

class DurationPresenter: RecyclerPresenter<MvTemplate>() {
    private val mDurationView by MiscUtils.lazyView<TextView>(this, ViewIds.duration_text_view)

    override fun onBind2(model: MvTemplate, context: ItemViewHolder.HolderContext) {
        mDurationView.text = MiscUtils.formatMinutesSeconds((model.duration).toLong())
    }
}
