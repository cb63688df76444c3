/*
 * Forwards a click on the author name to UserNameOpenPresenter.openDetail.
 */
package app.feed.list.item

import android.view.View

class NameClickListener(private val owner: UserNameOpenPresenter) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.openDetail()
    }
}
