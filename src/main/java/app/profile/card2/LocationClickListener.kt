/*
 * Forwards taps on the location view to LocationPresenter.openEditor.
 */
package app.profile.card2

import android.view.View

class LocationClickListener(private val mLocationPresenter: LocationPresenter) : View.OnClickListener {
    override fun onClick(v: View) {
        mLocationPresenter.openEditor()
    }
}
