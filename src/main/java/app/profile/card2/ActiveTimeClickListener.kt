/*
 * Click listener that forwards every tap to ActiveTimePresenter.openProfileEdit.
 */
package app.profile.card2

import android.view.View

class ActiveTimeClickListener(val presenter: ActiveTimePresenter) : View.OnClickListener {

    override fun onClick(view: View) {
        presenter.openProfileEdit()
    }
}
