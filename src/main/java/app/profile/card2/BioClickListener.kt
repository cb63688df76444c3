package app.profile.card2

import android.view.View

/**
 * Forwards taps on the bio to ProfileBioPresenter.editProfile.
 */
class BioClickListener(val presenter: ProfileBioPresenter) : View.OnClickListener {

    override fun onClick(view: View) {
        presenter.editProfile()
    }
}
