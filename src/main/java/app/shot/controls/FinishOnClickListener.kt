/*
 * Finishes the given ShotActivity on click and serves as the discard dialog's positive button.
 */
package app.shot.controls

import android.view.View
import com.kwai.mv.shot.ShotActivity

class FinishOnClickListener(private val mActivity: ShotActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        mActivity.finish()
    }

}
