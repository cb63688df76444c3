/*
 * Sets the search icon's drawable once in onCreate. Each onBind attaches a click listener whose
 * openSearch navigates from the caller's activity and then logs a click.
 */
package app.home.template.tab

import android.widget.ImageView
import app.analytics.Analytics
import app.dimens.DrawableRes
import app.dimens.ViewIds
import app.drawable2.SearchFeature
import app.drawable2.SearchNavigator
import app.mvp.presenter.Presenter
import app.profile.album.lazyView
import app.util2.ResourceUtils
import app.service.ServiceLocator

class SearchPresenter : Presenter<Any, TemplateTabContext>() {
  private val mSearchView by lazyView<ImageView>(ViewIds.search_view)

  override fun onCreate() {
    val drawable = ResourceUtils.getDrawable(DrawableRes.home_search_black_normal)
    mSearchView.setImageDrawable(drawable)
  }

  override fun onBind(model: Any, context: TemplateTabContext) {
   mSearchView.setOnClickListener(SearchClickListener(this))
  }

  internal fun openSearch() {
    (ServiceLocator.get(SearchFeature::class.java) as SearchNavigator).openSearch(callerContext!!.mActivity)
    // Logged only after navigation returns, so a failed cast or a null callerContext means no
    // event is sent.
    Analytics.logClick("Click","ClickSearchBtn", null);
  }
}
