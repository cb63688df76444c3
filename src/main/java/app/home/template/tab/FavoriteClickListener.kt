/*
 * Forwards each click on the attached view to the presenter's openFavorite.
 */
package app.home.template.tab

import android.view.View

class FavoriteClickListener(val presenter: FavoritePresenter) : View.OnClickListener {
  override fun onClick(v: View) {
    presenter.openFavorite()
  }
}
