/*
 * One-shot layout listener that shows the bio toggle only when the bio text was ellipsized, and
 * hides it when no layout exists yet.
 */
package app.profile.card2

import android.view.View
import android.view.ViewTreeObserver

class BioLayoutListener(
    val presenter: ProfileBioPresenter
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first so the check runs once per registration, not on every later layout pass.
        presenter.mBioView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // The toggle is only needed when the last visible line got ellipsized
        val ellipsized = presenter.mBioView.layout?.let {
            val lineCount = it.lineCount
            it.getEllipsisCount(lineCount - 1) > 0
        } ?: false
        presenter.mBioToggleView.visibility = if (ellipsized) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
