/*
 * Forwards a cover click to the presenter's openEditor through CoverPresenter.handleClick.
 */
package app.library.card2

import android.view.View

class CoverClickListener(private val presenter: CoverPresenter) : View.OnClickListener {
    override fun onClick(v: View?) {
        CoverPresenter.handleClick(presenter)
    }
}
