package app.home.card.presenter

import android.widget.ImageView
import app.dimens.ViewIds
import app.model2.MvTemplate
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter
import app.watermark.view.WatermarkHelper2
import com.bumptech.glide.Glide
import a.a.a.exposure.ExposureTracker
import a.a.a.exposure.ExposureListener

class CoverPresenter2 : RecyclerPresenter<MvTemplate>() {
    val mCoverView: ImageView? by MiscUtils.lazyView(this, ViewIds.cover_view)
    val mRequestListener: ExposureListener<MvTemplate> by MiscUtils.lazy {
        // getExtra2(666) is cast straight to ExposureTracker, so the holder extra under that key
        // must be one, or first use of the listener throws.
        ExposureListener<MvTemplate>(getExtra2<ExposureTracker<MvTemplate>>(666))
    }

    override fun onBind(model: MvTemplate, holderContext: HolderContext) {
        // Prefer the thumbnail, fall back to the full cover
        val coverUrl = if (model.coverThumbnailUrl.isNullOrEmpty()) model.coverUrl else model.coverThumbnailUrl
        // One listener serves every bind, so it is pointed at the current model before the load
        // starts.
        mRequestListener.item = model
        val target = Glide.with(mCoverView!!).asDrawable()
        WatermarkHelper2.loadResizedImage(target, coverUrl, 160, 214, 90)
        target.listener(mRequestListener)
        target.into(mCoverView!!)
    }
}
