package app.profile.card2

import android.view.View

/**
 * Forwards taps to the name holder's openEditProfile.
 */
class EditClickListener(private val mNameHolder: ProfileNameHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        mNameHolder.openEditProfile()
    }
}
