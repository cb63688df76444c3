/*
 * Forwards a click on the avatar to the item AvatarPresenter's openDetail.
 */
package app.feed.list.item

import android.view.View

class OpenDetailClickListener(private val owner: AvatarPresenter) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.openDetail()
    }
}
