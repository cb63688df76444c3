/*
 * Forwards each click on the attached view to the presenter's openSearch.
 */
package app.home.template.tab

import android.view.View

class SearchClickListener(val presenter: SearchPresenter) : View.OnClickListener {
  override fun onClick(v: View) {
    presenter.openSearch()
  }
}
