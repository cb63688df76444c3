/*
 * Forwards any click on its view to the presenter's openComments.
 */
package app.feed.comment

import android.view.View

class CommentClickListener(val presenter: CommentPresenter) : View.OnClickListener {
    override fun onClick(view: View?) {
        presenter.openComments()
    }
}
