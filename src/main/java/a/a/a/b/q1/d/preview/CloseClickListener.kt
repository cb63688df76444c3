/*
 * Passes any click to the presenter's cropVideo call, whatever view it is set on.
 */
package a.a.a.b.q1.d.preview

import android.view.View

class CloseClickListener(val presenter: VideoCropPresenter) : View.OnClickListener {

    override fun onClick(v: View?) {
        presenter.cropVideo()
    }

}
