/*
 * Forwards clicks on the more button to the presenter's menu handler.
 */
package im.block.conversation

import android.view.View

class MoreClickListener(private val presenter: MoreMenuPresenter) : View.OnClickListener {
  override fun onClick(v: View) {
    presenter.onMoreClicked()
  }
}
