/*
 * Sets the favorite icon's drawable once in onCreate. Each onBind attaches a click listener that
 * calls back into openFavorite, which opens the favorites screen from the caller's activity.
 */
package app.home.template.tab

import android.widget.ImageView
import app.dimens.DrawableRes
import app.dimens.ViewIds
import app.favorite.FavoriteRouter
import app.favorite.FavoriteRouterImpl
import app.mvp.presenter.Presenter
import app.profile.album.lazyView
import app.util2.ResourceUtils
import app.service.ServiceLocator

class FavoritePresenter : Presenter<Any, TemplateTabContext>() {
  private val mFavoriteView by lazyView<ImageView>(ViewIds.favorite_view)

  override fun onCreate() {
    val drawable = ResourceUtils.getDrawable(DrawableRes.home_favorite_black_normal)
    mFavoriteView.setImageDrawable(drawable)
  }
  
  override fun onBind(model: Any, context: TemplateTabContext) {
   mFavoriteView.setOnClickListener(FavoriteClickListener(this))
  }

  /**
   * The located FavoriteRouter is cast to FavoriteRouterImpl, so a different registered
   * implementation throws. callerContext must already be set, or the !! throws.
   */
  internal fun openFavorite() {
    (ServiceLocator.get(FavoriteRouter::class.java) as FavoriteRouterImpl).openFavorites(callerContext!!.mActivity)
  }
}
