/*
 * Expands the presenter's bio to five lines while the toggle is checked and collapses it to two
 * otherwise.
 */
package app.profile.card2

import android.widget.CompoundButton

class BioCheckListener(
    val presenter: ProfileBioPresenter
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            presenter.mBioView.maxLines = 5
        } else {
            presenter.mBioView.maxLines = 2
        }
    }
}
