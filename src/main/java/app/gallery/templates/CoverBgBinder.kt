/*
 * Loads a template's cover into the cover view on each bind. A Glide request shows a resized
 * thumbnail of the cover URL first, then the full cover configured by WatermarkHelper2, into the
 * same view.
 */
package app.gallery.templates

import android.widget.ImageView
import app.dimens.ViewIds
import app.image.ScaleType
import app.model2.MvTemplate
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import app.watermark.view.WatermarkHelper2
import com.bumptech.glide.Glide

class CoverBgBinder : Presenter<MvTemplate, GalleryItem>() {

  private val mBgView: ImageView by MiscUtils.lazyView(this, ViewIds.cover_view)

  override fun onBind2(model: MvTemplate, context: GalleryItem) {
    val request = Glide.with(androidContext).asDrawable()
    val thumbnailRequest = Glide.with(androidContext).asDrawable()
    WatermarkHelper2.loadResizedImage(thumbnailRequest, model.coverThumbnailUrl, 160, 214, 90)
    // Because the thumbnail is attached to the main request, Glide can show it until the full
    // cover is ready.
    request.thumbnail(thumbnailRequest)
    WatermarkHelper2.loadTemplateCover(request, model, ScaleType.BIG)
    request.into(mBgView)
  }
}
