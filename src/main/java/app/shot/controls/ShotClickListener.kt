package app.shot.controls

import android.view.View

/**
 * Every click goes to DeletePresenter.onDeleteClicked for owner; the clicked view is ignored.
 */
class ShotClickListener(val owner: DeletePresenter) : View.OnClickListener {
    override fun onClick(v: View) {
        DeletePresenter.onDeleteClicked(owner)
    }
}
