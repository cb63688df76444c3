/*
 * Click listener that forwards each click to the presenter's saveController, passing the
 * presenter, model and context it was built with. saveController must already be set.
 */
package app.detail.presenter

import android.view.View
import app.video.detail.VideoDetailViewModel
import app.videodetail.context.VideoDetailContext

class SaveClickListener(private val presenter: SaveToLocalPresenter,
                        private val model: VideoDetailViewModel,
                        private val context: VideoDetailContext) : View.OnClickListener {
    override fun onClick(v: View?) {
        presenter.saveController!!.saveToLocal(presenter,model,context)
    }

}
