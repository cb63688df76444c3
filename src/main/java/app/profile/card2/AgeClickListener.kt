/*
 * Click listener that forwards every tap to AgePresenter.openProfileEdit.
 */
package app.profile.card2

import android.view.View

class AgeClickListener(val presenter: AgePresenter) : View.OnClickListener {

    override fun onClick(view: View) {
        presenter.openProfileEdit()
    }
}
