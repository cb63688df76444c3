/*
 * Forwards any click on the avatar view to the presenter's openProfile.
 */
package a.a.a.d.q.h.c.header

import android.view.View

class AvatarClickListener(val presenter: AvatarPresenter) : View.OnClickListener {
    override fun onClick(v: View) {
        presenter.openProfile()
    }
}
