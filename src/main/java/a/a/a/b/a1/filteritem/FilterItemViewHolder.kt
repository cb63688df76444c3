/*
 * Shows a FilterItem in a list cell: selection highlight, round cover, progress indicator, label
 * and click listener. Views come from bindView delegates, and onCreate keeps the root view.
 * onBind2 sets every view again for each model, because cells are reused.
 */
package a.a.a.b.a1.filteritem

import app.R
import app.effect.editor.filter.FilterItem
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter
import com.tencent.bugly.crashreport.BuglyLog
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class FilterItemViewHolder : RecyclerPresenter<FilterItem>() {
    private val mCoverIv by MiscUtils.bindView<ImageView>(this, R.id.iv_img)
    val mLabelTv by MiscUtils.bindView<TextView>(this, R.id.tv_label)
    private val mSelectView by MiscUtils.bindView<View>(this, R.id.iv_selected_bg)
    private val mProgressBar by MiscUtils.bindView<View>(this, R.id.pb_loading)
    private lateinit var mItemView: View

    override fun onCreate() {
        mItemView = view
    }

    override fun onBind2(model: FilterItem, holderContext: HolderContext) {
        mSelectView.visibility = if (model.isSelected) View.VISIBLE else View.INVISIBLE
        // Id 0 gets the bundled placeholder drawable instead of a cover URL.
        if (model.mFilterId == 0L) {
            val req =
                com.bumptech.glide.Glide.with(androidContext).asDrawable().load(R.drawable.ic_none_edit_normal).circleCrop()
            req.into(mCoverIv)
        } else {
            if (model.mCoverUrl.isNullOrEmpty()) {
                BuglyLog.e("EditFilterItemPresenter", "FilterId : ${model.mFilterId}")
            }
            // http covers load by URL alone. Any other value, null included, also gets
            // ApplicationVersionSignature, so its cache key changes with the app version.
            if (model.mCoverUrl != null && model.mCoverUrl.startsWith("http")) {
                val req = com.bumptech.glide.Glide.with(androidContext).load(model.mCoverUrl).transform(com.bumptech.glide.load.resource.bitmap.CircleCrop())
                req.into(mCoverIv)
            } else {
                val req = com.bumptech.glide.Glide.with(androidContext).load(model.mCoverUrl).transform(com.bumptech.glide.load.resource.bitmap.CircleCrop())
                    .signature(com.bumptech.glide.signature.ApplicationVersionSignature.obtain(androidContext))
                req.into(mCoverIv)
            }
        }
        // Visible only while the model's downloaded flag is true.
        mProgressBar.visibility =
            if (!model.downloaded) View.GONE else View.VISIBLE
        mLabelTv.text = model.mFilterName
        // A new listener on each bind, so a reused cell posts the model it now shows.
        mItemView.setOnClickListener(FilterItemClickListener(model))
    }
}
