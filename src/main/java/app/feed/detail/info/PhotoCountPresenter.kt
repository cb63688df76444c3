/*
 * Shows how many non-text elements a template has, writing the count as a decimal string into the
 * photo count text view when a model is bound.
 */
package app.feed.detail.info

import android.widget.TextView
import app.analytics.PhotoUtils
import app.dimens.ViewIds
import app.model2.MvTemplate
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter

class PhotoCountPresenter: RecyclerPresenter<MvTemplate>() {
    private val mPicCountView by MiscUtils.lazyView<TextView>(this, ViewIds.photo_count)

    override fun onBind2(model: MvTemplate, context: ItemViewHolder.HolderContext) {
        mPicCountView.text = PhotoUtils.countNonTextElements(model).toString()
    }
}
