/*
 * Presents one MaskOptions item as a grid cell with a selection background, loading indicator, VIP
 * tag, cover image and label, plus a click handler built for the bound item.
 */
package app.feed.cellbinding

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.R
import app.filter.mask.MaskOptions
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter

class FeedCellViewHolder : RecyclerPresenter<MaskOptions>() {

    lateinit var mItemView: View
    private val mCoverIv by MiscUtils.lazyView<ImageView>(this, R.id.iv_img)
    private val mLabelTv by MiscUtils.lazyView<TextView>(this, R.id.tv_label)
    private val mSelectView by MiscUtils.lazyView<View>(this, R.id.iv_selected_bg)
    private val mProgressBar by MiscUtils.lazyView<View>(this, R.id.pb_loading)
    private val mVipTagView by MiscUtils.lazyView<View>(this, R.id.iv_ad_vip_tag)

    // Lets the click listener reach the presenter's context
    fun hostContext(): Context = androidContext

    override fun onCreate() {
        mItemView = view
    }

    override fun onBind2(model: MaskOptions, context: ItemViewHolder.HolderContext) {
        // INVISIBLE keeps the selection background's space reserved, while the progress bar and
        // tag use GONE and drop out of layout.
        mSelectView.visibility = if (model.inverted) View.VISIBLE else View.INVISIBLE
        mProgressBar.visibility = if (model.visible) View.VISIBLE else View.GONE
        // The tag shows only for type 1 items with a nonzero id, the type that CellClickListener
        // routes through the rewarded unlock.
        mVipTagView.visibility = if (model.id != 0L && model.maskType == 1) View.VISIBLE else View.GONE
        (Glide.with(androidContext).load(model.coverUri)
            .dontAnimate() as RequestBuilder<Drawable>).into(mCoverIv)
        mLabelTv.text = model.name

        // A new listener on each bind makes a recycled row act on the model it now shows.
        mItemView.setOnClickListener(CellClickListener(this@FeedCellViewHolder, model))
    }

}
