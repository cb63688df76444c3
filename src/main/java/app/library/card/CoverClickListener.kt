/*
 * Forwards a tap on the cover view to the presenter's static click handler, which opens the making
 * flow for that card's template.
 */
package app.library.card

import android.view.View

class CoverClickListener(val presenter: LibraryCoverPresenter) : View.OnClickListener {
    override fun onClick(view: View) {
        LibraryCoverPresenter.onCoverClicked(presenter)
    }

}
