/*
 * On each bind, registers a one-shot layout listener that sizes the cover view for the bound
 * template. All binders share one width value, read from the real screen width.
 */
package app.gallery.templates

import android.view.View
import app.dimens.ViewIds
import app.model2.MvTemplate
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils

class CoverViewBinder : Presenter<MvTemplate, GalleryItem>() {

  val mCoverView: View by MiscUtils.lazyView(this, ViewIds.cover_view)

  override fun onBind2(model: MvTemplate, context: GalleryItem) {
    mCoverView.viewTreeObserver.addOnGlobalLayoutListener(CoverLayoutListener(this, model))
  }

  companion object {
    val coverWidth = MiscUtils.getRealScreenWidth()
  }
}
