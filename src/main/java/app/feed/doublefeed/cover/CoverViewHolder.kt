/*
 * Binds a template's cover image. It sizes the ImageView to one column, keeps the video's aspect
 * ratio, and loads the cover through Glide with a center crop and rounded top corners. The
 * exposure listener is built lazily from the extra keyed 666 and reused across binds, so it is
 * pointed at the current template before each load.
 */
package app.feed.doublefeed.cover

import android.view.ViewGroup
import android.widget.ImageView
import app.AvatarColors
import app.dimens.ViewIds
import a.a.a.exposure.ExposureListener
import a.a.a.exposure.ExposureTracker
import app.feed.doublefeed.DoubleFeedFragment
import app.model2.MvTemplate
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.image.ScaleType
import app.watermark.view.WatermarkHelper2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

internal class CoverViewHolder : RecyclerPresenter<Any>() {
  companion object {
    /**
     * Example: a 1080px screen with 4dp = 12px spacing gives (1080 - 24) / 2 = 528px per column.
     */
    val coverSize = (MiscUtils.getScreenWidth() - DoubleFeedFragment.getItemSpacing() * 2) / 2
  }
  private val coverView by MiscUtils.bindView<ImageView>(this, ViewIds.cover_view)
  /**
   * Created on first bind, then shared by every later bind of this holder.
   */
  private val requestListener by lazy {
    val exposureTracker = getExtra2<ExposureTracker<MvTemplate>>(666)
    ExposureListener<MvTemplate>(exposureTracker)
  }

  override fun onBind(item: Any, callerContext: ItemViewHolder.HolderContext) {
    val template = item as MvTemplate
    val context = callerContext as ItemViewHolder.HolderContext
    val parent = coverView.parent as ViewGroup
    val layoutParams = coverView.layoutParams

    layoutParams.width = coverSize - parent.paddingStart - parent.paddingEnd//  width - padding;
    val videoWidth = template.width
    val videoHeight = template.height
    if(videoWidth > 0 && videoHeight > 0){
      // Integer math; e.g. coverSize 528 and a 720x1280 video give 528 * 1280 / 720 = 938.
      layoutParams.height = coverSize * videoHeight / videoWidth
    }else{
      // Missing or zero dimensions fall back to a square cover.
      layoutParams.height = layoutParams.width
    }
    coverView.layoutParams = layoutParams

    val placeHolder = AvatarColors.createDrawable(itemCount)
    // Must be set before the request starts, because the listener instance is shared between
    // binds.
    requestListener.item = template

    Glide.with(androidContext)
      .asDrawable()
      .transform(
        CenterCrop(),
        RoundedCornersTransformation(AvatarColors.cornerRadius, 0, RoundedCornersTransformation.CornerType.TOP)
      )
      .placeholder(placeHolder)
      .fallback(placeHolder)
      .addListener(requestListener)
      .also {
        // Lets WatermarkHelper2 set the cover source on the builder before into() starts the load.
        WatermarkHelper2.loadTemplateCover(it, template, ScaleType.MIDDLE)
      }
      .into(coverView)
  }
}
