/*
 * Click listener that passes taps to FanProfileBinder.openUserProfile with the user captured at
 * bind time.
 */
package app.mv.follow.fans.item

import android.view.View
import app.model2.UserProfile

class FollowClickListener(binder: FanProfileBinder, user: UserProfile?) : View.OnClickListener {
    private val user: UserProfile? = user
    private val binder: FanProfileBinder = binder;

    override fun onClick(v: View) {
        binder.openUserProfile(user)
    }
}
