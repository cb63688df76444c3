/*
 * Forwards a click on the author row to UserPresenter.openDetail.
 */
package app.feed.author

import android.view.View

class AvatarClickListener(private val owner: UserPresenter) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.openDetail()
    }
}
