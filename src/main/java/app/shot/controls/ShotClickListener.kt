package app.shot.controls

import android.view.View

/**
 * Every click deletes owner's last recorded segment; the clicked view is ignored.
 */
class ShotClickListener(val owner: DeletePresenter) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.deleteLastSegment()
    }
}
