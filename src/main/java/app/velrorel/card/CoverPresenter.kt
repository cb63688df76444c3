/*
 * Binds a video card's template cover into a center-cropped, rounded image with Glide, and posts a
 * template-select event when the cover is tapped. Magic face templates load their thumbnail URL
 * instead of the cover URL. An optional exposure listener is attached to each load.
 */
package app.velrorel.card

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.analytics.PhotoUtils
import app.watermark.view.WatermarkHelper2
import a.a.a.exposure.ExposureListener
import a.a.a.exposure.ExposureTracker
import app.elrerix.R
import app.magic.event.TemplateSelectEvent
import app.model.VideoCardModel
import app.profile.album.dpToPx
import app.profile.album.lazyView
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.image.ScaleType
import android.widget.ImageView

internal class CoverPresenter : RecyclerPresenter<Any>() {

  private val mCoverView by lazyView<ImageView>(R.id.cover_view)

  // Null when no exposure tracker was supplied as extra 666.
  private val mRequestListener: ExposureListener<VideoCardModel>? by lazy {
    getExtra<ExposureTracker<VideoCardModel>?>(666)?.let {
      ExposureListener(it)
    }
  }

  override fun onBind2(model: Any, context: ItemViewHolder.HolderContext) {
    val videoCardModel = model as VideoCardModel
    // Set before the load starts so the one listener held by this presenter reports for the card
    // now bound, not the previous one.
    mRequestListener?.item = videoCardModel
    val template = videoCardModel.model
    val coverUrl =
      if (PhotoUtils.isMagicFaceTemplate(template)) template.coverThumbnailUrl else template.coverUrl
    val builder = Glide
      .with(mCoverView)
      .asDrawable()
      .transform(CenterCrop(), RoundedCorners(cornerRadius))
      .placeholder(R.drawable.face_magic_bg_cover_place_holder)
      .error(R.drawable.face_magic_bg_cover_place_holder)
    builder.listener(mRequestListener)
    // The builder goes through the watermark helper before into(), so anything it sets applies to
    // this load.
    WatermarkHelper2.loadScaledImage(builder, coverUrl, ScaleType.MIDDLE, 1.3375f)
    builder.into(mCoverView)
  }

  override fun onCreate() {
    mCoverView.setOnClickListener {
      // The model is read at click time, so the event carries the card bound then; a null model
      // throws.
      org.greenrobot.eventbus.EventBus.getDefault().post(TemplateSelectEvent((model as VideoCardModel?)!!))
    }
  }

  companion object {

    /**
     * Computed once and shared by every cover presenter.
     */
    private val cornerRadius = dpToPx(3f)
  }
}
